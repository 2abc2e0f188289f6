/*
 * Applies a palette picked from a single-choice dialog. For a new choice it marks the panel as
 * large-screen or not from the stored minimum size and drops the panel's cached bitmap. It then
 * selects and redraws the palette, saves the palette name in preferences, and resets the hint text
 * and the swatch button. The dialog is dismissed in every case.
 */
package app.colorize.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.ImageButton;
import android.widget.TextView;

import wellefen.colorize.Palette;
import wellefen.colorize.R;
import wellefen.colorize.UI.PalettePanel;

public final class PaletteChoiceListener implements DialogInterface.OnClickListener {
    private final Palette palette;
    private final int index;
    private final PalettePanel panel;
    private final float minSizeDp;
    private final TextView view;
    private final ImageButton button;

    public PaletteChoiceListener(Palette palette, int index, PalettePanel panel, float minSizeDp, TextView view, ImageButton button) {
        this.palette = palette;
        this.index = index;
        this.panel = panel;
        this.minSizeDp = minSizeDp;
        this.view = view;
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final int defaultIndex = Palette.defaultIndex;
        final Palette palette = this.palette;
        // index is the item that was checked when the dialog opened, so repeating that choice only
        // dismisses the dialog.
        if (which != index) {
            // A shorter side of 720 dp or more counts as large. For example, 719.5 does not.
            boolean largeScreen = this.minSizeDp >= 720.0F;
            PalettePanel panel = this.panel;
            panel.largeScreen = largeScreen;
            // Clearing the cached bitmap makes the panel draw afresh for the new palette and size
            // flag.
            panel.cachedBitmap = null;
            panel.selectPalette(which);
            panel.invalidate();
            SharedPreferences.Editor editor = palette.prefs.edit();
            // The first field of a palette entry is the name that gets stored, and it is read back
            // when the choice dialog is next built.
            String paletteName = PalettePanel.PALETTES[which][0];
            editor.putString("palette", paletteName);
            editor.apply();
            view.setText(R.string.touch_the_view_below_for_screen_color);
            // The swatch button is reset to white together with the hint text, because the
            // previous pick no longer belongs to the shown palette.
            int swatchColor = palette.getColor(R.color.white);
            button.setBackgroundColor(swatchColor);
        }
        dialog.dismiss();
    }
}
