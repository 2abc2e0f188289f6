/*
 * Updates the color spaces panel as its saturation slider moves. Each change scales the percent
 * value to a fraction for the panel and then reads back the panel's outline color. When there is
 * one, it is shown as hex text and as a swatch and stored in the screen's preferences.
 */
package app.colorize.ui;

import android.widget.ImageView;
import android.widget.TextView;

import app.color.ColorUtils;
import wellefen.colorize.ColorSpaces;
import wellefen.colorize.UI.ColorSpacesPanel;

public final class SaturationSliderListener implements com.google.android.material.slider.BaseOnChangeListener {
    private final ColorSpaces colorSpaces;
    private final ColorSpacesPanel panel;
    private final TextView outlineText;
    private final ImageView outlineSwatch;

    public SaturationSliderListener(ColorSpaces colorSpaces, ColorSpacesPanel panel, TextView outlineText, ImageView outlineSwatch) {
        this.colorSpaces = colorSpaces;
        this.panel = panel;
        this.outlineText = outlineText;
        this.outlineSwatch = outlineSwatch;
    }

    /**
     * Runs on every value change; for example, a slider value of 45 reaches the panel as 0.45.
     */
    public void onSliderChanged(com.google.android.material.slider.BaseSlider slider, float value) {
        int defaultIndex = ColorSpaces.DEFAULT_SPACE_INDEX;
        // slider works in percent, the panel expects 0..1
        panel.setSaturation(value / 100.0F);
        Integer outlineColor = panel.getOutlineColor();
        // A null outline color leaves the text, the swatch and the saved color unchanged.
        if (outlineColor != null) {
            String text = ColorUtils.toHex(outlineColor);
            outlineText.setText(text);
            outlineSwatch.setBackgroundColor(outlineColor);
            // Saving happens on each change that yields an outline color, so dragging the slider
            // writes repeatedly.
            ColorUtils.saveUserColor(colorSpaces.preferences, outlineColor);
        }
    }
}
