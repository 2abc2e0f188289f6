/*
 * Reacts to a colour change according to its role number: it either appends the colour to a
 * palette panel and shows its hex, or sets a picker dialog's colour and its preview. Every other
 * role leaves colour changes untouched.
 */
package app.media;

import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import app.color.ColorUtils;
import colorpicker.ColorChangeListener;
import colorpicker.RgbColorPickerDialog;
import wellefen.colorize.UI.PalettePanel;

/**
 * One callback for several roles, chosen by discriminator. 4 and 5 are ColorChooser popup
 * listeners (value the chooser, extra the anchor view or the activity class to open) whose clicks
 * MultiTypeHolder handles. As a ColorChangeListener, 7 adds the color to a PalettePanel (value)
 * and shows its hex in a TextView (extra), and 8 shows it in an RgbColorPickerDialog (value) and
 * its preview view (extra).
 */
public final class ClickCallback implements ColorChangeListener {
    public final Object value;
    public final Object extra;
    /**
     * Selects the role; any value other than 7 or 8 makes onColorChanged do nothing.
     */
    public final int discriminator;

    public ClickCallback(Object value, Object extra, int discriminator) {
        this.value = value;
        this.extra = extra;
        this.discriminator = discriminator;
    }

    @Override
    public void onColorChanged(int color, boolean isFinal) {
        if (discriminator == 7) {
            PalettePanel panel = (PalettePanel) value;
            // A new array one longer is made and the colour put last, e.g. 9 colours become 10 and
            // the grid grows from 3 to 4 columns.
            int[] colors = Arrays.copyOf(panel.colors, panel.colors.length + 1);
            colors[colors.length - 1] = color;
            panel.colors = colors;
            // The cached swatch picture still shows the old colours until rebuild clears it.
            panel.rebuild();
            panel.invalidate();
            ((TextView) extra).setText(ColorUtils.toHex(color));
        } else if (discriminator == 8) {
            // The dialog hands its color to its own listener when it closes.
            ((RgbColorPickerDialog) value).color = color;
            ((View) extra).setBackgroundColor(color);
        }
    }
}
