/*
 * Handles clicks on the gradient screen's hex text view, reading its text at click time. Modes 0
 * and 1 show color info for a value starting with "#". Any other mode copies such a value to the
 * clipboard. Only the copy mode reacts to text without "#": it shows a short snackbar with the
 * touch_the_view_below_for_screen_color string, anchored on the window's decor view.
 */
package app.colorize.ui;

import android.view.View;
import android.widget.TextView;

import app.color.ColorUtils;
import wellefen.colorize.Gradient;
import wellefen.colorize.R;

public final class GradientClickListener implements View.OnClickListener {
    private final int mode;
    private final Gradient gradient;
    private final TextView view;

    public GradientClickListener(Gradient gradient, TextView view, int mode) {
        this.mode = mode;
        this.gradient = gradient;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        final Gradient gradient;
        String color;
        int defaultIndex;
        switch (mode) {
            case 0:
                defaultIndex = Gradient.defaultIndex;
                gradient = this.gradient;
                color = view.getText().toString();
                // In the info modes, text without "#" is silently ignored.
                if (color.startsWith("#")) {
                    ColorUtils.showColorInfo(color, gradient.getSupportFragmentManager(), v, gradient);
                }
                return;
            case 1:
                defaultIndex = Gradient.defaultIndex;
                gradient = this.gradient;
                color = view.getText().toString();
                if (color.startsWith("#")) {
                    ColorUtils.showColorInfo(color, gradient.getSupportFragmentManager(), v, gradient);
                }
                return;
            default:
                defaultIndex = Gradient.defaultIndex;
                gradient = this.gradient;
                color = view.getText().toString();
                if (color.startsWith("#")) {
                    ColorUtils.copyToClipboard(color, gradient, gradient.getWindow().getDecorView());
                } else {
                    com.google.android.material.snackbar.Snackbar.make(gradient.getWindow().getDecorView(), gradient.getString(R.string.touch_the_view_below_for_screen_color), com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
                }
        }
    }
}
