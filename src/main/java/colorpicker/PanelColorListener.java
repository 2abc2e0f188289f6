/*
 * Applies a newly picked color to one of two panels, chosen by the constructor. For a
 * GradientPanel it writes the color into one stop of a palette array, then saves the colors,
 * recolors that stop's paint, rebuilds the bitmap and redraws. For a PalettePanel it finds the
 * first slot equal to the original color, replaces it, shows the new hex and rebuilds. isFinal is
 * ignored in both modes.
 */
package colorpicker;

import android.util.Log;
import android.widget.TextView;

import app.color.ColorUtils;
import wellefen.colorize.UI.GradientPanel;
import wellefen.colorize.UI.PalettePanel;

public final class PanelColorListener implements ColorChangeListener {

    public final GridView panel;
    /**
     * Holds the stop index in gradient mode and the color being replaced in palette mode.
     */
    public final int index;
    public final Object payload;
    public final int mode;

    /** GradientPanel handler. */
    public PanelColorListener(GradientPanel panel, int[] localPalette, int stopIndex) {
        this.mode = 0; // GRADIENT
        this.panel = panel;
        this.payload = localPalette;
        this.index = stopIndex;
    }

    /** PalettePanel handler. */
    public PanelColorListener(PalettePanel panel, int oldColor, TextView directHexText) {
        this.mode = 1; // PALETTE
        this.panel = panel;
        this.index = oldColor;
        this.payload = directHexText;
    }

    @Override
    public final void onColorChanged(int color, boolean isFinal) {
        switch (mode) {
            case 0: {
                // GradientPanel
                GradientPanel gradientPanel = (GradientPanel) panel;
                int[] localPalette = (int[]) payload;

                // The caller's array is changed in place, and index must lie within it and within
                // stopPaints.
                localPalette[index] = color;
                gradientPanel.saveColors(localPalette);
                gradientPanel.stopPaints[index].setColor(localPalette[index]);
                gradientPanel.buildBitmap(localPalette);
                gradientPanel.invalidate();
                break;
            }
            case 1: {
                // PalettePanel
                PalettePanel palettePanel = (PalettePanel) panel;
                TextView candidateHexText = (TextView) payload;

                Log.d("PalettePanel", "changed_color: " + color);
                int i = 0;
                // This is a linear search that stops at the first match, so when the palette has
                // duplicates only the first is replaced.
                for (; i < palettePanel.colors.length; i++) {
                    if (palettePanel.colors[i] == index) {
                        break;
                    }
                }
                // nothing to update when the color is not in the palette
                if (i >= palettePanel.colors.length) {
                    return;
                }
                // index keeps the original color, so a later call searches for it again. For
                // example, with colors {A, B} and original A, a change to C gives {C, B}, and a
                // following change finds no A and returns early.
                palettePanel.colors[i] = color;
                candidateHexText.setText(ColorUtils.toHex(color));
                palettePanel.rebuild();
                palettePanel.invalidate();
                break;
            }
        }
    }
}
