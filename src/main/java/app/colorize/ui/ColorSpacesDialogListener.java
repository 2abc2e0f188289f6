/*
 * Applies a color-space choice from a dialog to the color spaces screen. For a new selection, it
 * carries the outlined color and its saturation across the switch, points the panel at the chosen
 * space, syncs the slider and saves the space name under "color_space". Choosing the current space
 * only dismisses the dialog.
 */
package app.colorize.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.google.android.material.slider.Slider;

import wellefen.colorize.ColorSpaces;
import wellefen.colorize.UI.ColorSpacesPanel;

import colors.ColorConverter;

public final class ColorSpacesDialogListener implements DialogInterface.OnClickListener {

    public final ColorSpaces spaces;
    public final ColorSpacesPanel panel;
    public final Slider slider;

    public ColorSpacesDialogListener(ColorSpaces spaces, ColorSpacesPanel panel, Slider slider) {
        this.spaces = spaces;
        this.panel = panel;
        this.slider = slider;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        final ColorSpaces spaces = this.spaces;

        // which is the tapped item's position and is used directly as an index into
        // COLOR_SPACE_NAMES.
        if (which != spaces.spaceIndex) {
            spaces.spaceIndex = which;
            ColorSpacesPanel panel = this.panel;
            // Saturation is measured in the newly chosen model: an HSL space reads HSL saturation
            // and any other space reads HSV saturation, taken from element 1 of the returned
            // array. With no outline color, full saturation 1f is used.
            Integer preservedRgb = panel.getOutlineColor();
            float preservedSaturation;
            if (preservedRgb != null) {
                if (ColorSpacesPanel.COLOR_SPACE_NAMES[spaces.spaceIndex].startsWith("HSL"))
                    preservedSaturation = ColorConverter.colorToHsl(
                            Color.red(preservedRgb),
                            Color.green(preservedRgb),
                            Color.blue(preservedRgb)
                    )[1];
                else
                    preservedSaturation = ColorConverter.colorToHsv(
                            Color.red(preservedRgb),
                            Color.green(preservedRgb),
                            Color.blue(preservedRgb)
                    )[1];
            } else
                preservedSaturation = 1f;
            String desiredSpace = ColorSpacesPanel.COLOR_SPACE_NAMES[spaces.spaceIndex];
            // reset the outline color value since we changed color space
            panel.outlineColor = null;
            panel.colorSpace = desiredSpace;
            panel.setSaturation(preservedSaturation);
            // The preserved RGB is applied again after the reset, so the same color stays outlined
            // in the new space.
            if (preservedRgb != null)
                panel.updateOutline(preservedRgb, -1, -1);
            // The slider works in percent, so a saturation of 0.4 becomes 40.
            slider.setValue(preservedSaturation * 100f);
            SharedPreferences.Editor editor = spaces.preferences.edit();
            editor.putString("color_space", ColorSpacesPanel.COLOR_SPACE_NAMES[spaces.spaceIndex]);
            editor.apply();
        }
        // The dialog is dismissed in both branches.
        dialog.dismiss();
    }
}
