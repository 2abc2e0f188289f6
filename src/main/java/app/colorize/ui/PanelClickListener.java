/*
 * Runs one of three panel operations, chosen by action: inverting the chooser's current color,
 * inverting every stop of a gradient panel, or removing one color from a palette panel. host,
 * view, panel and view2 are cast per action, so each constructor call must pass the matching view
 * types. Each path updates the color state, redraws the panel and refreshes the caption or preview
 * views.
 */
package app.colorize.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import wellefen.colorize.ColorChooser;
import wellefen.colorize.Gradient;
import wellefen.colorize.Palette;
import wellefen.colorize.R;
import wellefen.colorize.UI.ColorPickerView;
import wellefen.colorize.UI.GradientPanel;
import wellefen.colorize.UI.PalettePanel;

import app.color.ColorUtils;
import com.google.android.material.snackbar.Snackbar;
import stats.StatsHolder;

public final class PanelClickListener implements View.OnClickListener {

    public final StatsHolder host;
    /**
     * Roles per action: for 0, a preview view, a ColorPickerView and an EditText; for 1, a
     * preview, a GradientPanel and a TextView; otherwise, a caption TextView, a PalettePanel and a
     * swatch view.
     */
    public final View view, panel, view2;
    /**
     * 0 inverts the chooser color, 1 inverts the gradient, and any other value removes a palette
     * color.
     */
    public final int action;

    public PanelClickListener(StatsHolder host, View view, View panel, View view2, int action) {
        this.action = action;
        this.host = host;
        this.view = view;
        this.panel = panel;
        this.view2 = view2;
    }

    /**
     * Shortcut for action 1. Note the argument order: preview becomes view and hexText becomes view2.
     */
    public PanelClickListener(Gradient holder, GradientPanel panel, TextView hexText, ImageView preview) {
        this.action = 1;
        this.host = holder;
        this.view = preview;
        this.panel = panel;
        this.view2 = hexText;
    }

    @Override
    public final void onClick(View v) {

        final View view = this.view, panel = this.panel, view2 = this.view2;
        final StatsHolder host = this.host;

        switch (action) {
            case 0: {
                ColorChooser chooser = (ColorChooser) host;
                // Each channel becomes 255 minus itself, so (255, 51, 102) becomes (0, 204, 153);
                // Color.rgb makes the result fully opaque.
                int invertedColor = Color.rgb(255 - Color.red(chooser.currentColor),
                        255 - Color.green(chooser.currentColor),
                        255 - Color.blue(chooser.currentColor));
                chooser.currentColor = invertedColor;
                view.setBackgroundColor(invertedColor);
                ((ColorPickerView) panel).loadColor(chooser.currentColor);
                panel.invalidate();
                // The hex text is written only after currentColor already holds the inverted
                // color.
                String hex = ColorUtils.toHex(chooser.currentColor);
                ((EditText) view2).setText(hex);
                // Overwrite preference
                ColorUtils.saveUserColor(chooser.preferences, chooser.currentColor);
                return;
            }
            case 1: {
                int defaultIndex = Gradient.defaultIndex;
                Context context = host;
                GradientPanel gradientPanel = (GradientPanel) panel;
                // An empty stop array skips the inversion, save and rebuild, but the caption and
                // preview are still reset.
                int[] stops = gradientPanel.loadColors();
                int len;
                if ((len = stops.length) > 0) {
                    // there are colors stored, let's invert
                    int c;
                    for (int i = 0; i < len; i++) {
                        c = stops[i];
                        stops[i] = Color.rgb(255 - Color.red(c),
                                255 - Color.green(c),
                                255 - Color.blue(c));
                    }
                    // now save the stops
                    gradientPanel.saveColors(stops);
                    // The bitmap is rebuilt from the inverted stops before invalidate, so the next
                    // draw shows them.
                    gradientPanel.buildBitmap(stops);
                    gradientPanel.invalidate();
                }
                ((TextView) view2).setText(R.string.reset_color);
                // The preview goes to the gray color resource alongside the reset_color caption.
                int grayColor = context.getColor(R.color.gray);
                view.setBackgroundColor(grayColor);
                break;
            }
            default: {
                int defaultIndex = Palette.defaultIndex;
                Palette palette = (Palette) host;
                String caption = ((TextView) view).getText().toString();
                // Only a caption starting with '#' names a color to remove; any other caption
                // shows a Snackbar with the reset_color string.
                if (caption.startsWith("#")) {
                    int color = ColorUtils.parseColorOrDefault(caption);
                    final int[] colors = ((PalettePanel) panel).colors;
                    // Find the color index to remove
                    int targetIndex = -1;
                    // Only the first match is removed and later duplicates stay, so removing A
                    // from [A, B, A] leaves [B, A].
                    for (int n = 0; n < colors.length; n++) {
                        if (colors[n] == color) {
                            targetIndex = n;
                            break;
                        }
                    }
                    // A color that is not in the panel leaves everything unchanged and shows no
                    // message.
                    if (targetIndex != -1) {
                        // Allocate a new array with reduced size
                        int[] result = new int[colors.length - 1];
                        // Two copies skip the matched slot: with length 5 and index 2, elements 0
                        // and 1 and then 3 and 4 land at positions 0 to 3.
                        System.arraycopy(colors, 0, result, 0, targetIndex);
                        if (((PalettePanel) panel).colors.length - (targetIndex + 1) >= 0)
                            System.arraycopy(((PalettePanel) panel).colors, targetIndex + 1,
                                    result, targetIndex, ((PalettePanel) panel).colors.length - (targetIndex + 1));
                        ((PalettePanel) panel).colors = result;
                        // Finally, rebuild the Paint and invalidate the view
                        ((PalettePanel) panel).rebuild();
                        panel.invalidate();
                        ((TextView) view).setText(palette.getString(R.string.reset_color));
                        // After a removal, the caption and swatch return to the reset_color text
                        // and gray.
                        int grayColor = palette.getColor(R.color.gray);
                        view2.setBackgroundColor(grayColor);
                        break;
                    }
                } else {
                    Snackbar.make(palette.getWindow().getDecorView(), palette.getString(R.string.reset_color), Snackbar.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }
}
