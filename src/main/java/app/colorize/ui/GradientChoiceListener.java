/*
 * Applies a gradient picked from a single-choice dialog. When the choice differs from the item
 * that was checked, it stores the new gradient name in the preferences and points the panel at the
 * new entry. It then reloads the colors, resizes the per-stop paints to match, rebuilds and
 * redraws the panel, and resets the hint text. In every case the dialog is then dismissed.
 */
package app.colorize.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.widget.TextView;

import wellefen.colorize.Gradient;
import wellefen.colorize.R;
import wellefen.colorize.UI.GradientPanel;

public final class GradientChoiceListener implements DialogInterface.OnClickListener {
    private final Gradient gradient;
    private final int index;
    private final GradientPanel panel;
    private final TextView view;

    public GradientChoiceListener(Gradient gradient, int index, GradientPanel panel, TextView view) {
        this.gradient = gradient;
        this.index = index;
        this.panel = panel;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int i;
        String[] gradientEntry;
        Gradient gradient = this.gradient;
        // index is the item that was checked when the dialog opened, so picking it again only
        // dismisses the dialog.
        if (which != index) {
            SharedPreferences.Editor editor = gradient.prefs.edit();
            gradientEntry = GradientPanel.GRADIENTS[which];
            editor.putString("gradient", gradientEntry[0]);
            // The stored "gradient_settings" entry is removed together with the name change, so no
            // settings are left from the previous gradient.
            editor.remove("gradient_settings");
            editor.apply();
            panel.selectedIndex = which;
            int[] colors = panel.loadColors();
            // one paint per color stop
            if (colors.length != panel.stopPaints.length) {
                // Paints are reallocated only when the stop count changes. For example, going from
                // 3 to 5 colors creates 5 new Paint objects, while keeping 3 colors reuses the
                // existing ones.
                int length = colors.length;
                panel.stopPaints = new Paint[length];
                i = 0;
                for (; i < length; i++) {
                    panel.stopPaints[i] = new Paint();
                }
            }
            panel.buildBitmap(colors);
            panel.invalidate();
            view.setText(R.string.touch_the_view_below_for_screen_color);
        } else {
            i = Gradient.defaultIndex;
        }
        // Dismissal runs on both branches, including a repeat pick of the same item.
        dialog.dismiss();
    }
}
