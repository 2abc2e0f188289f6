/*
 * Pushes each colour picked on the chooser's bars to the chooser state, the preview swatch, the
 * hex field and the preferences, in that order.
 */
package callbacks;

import android.view.View;
import android.widget.TextView;

import app.color.ColorUtils;
import colorpicker.ColorChangeListener;
import wellefen.colorize.ColorChooser;

/**
 * ColorChooser's bar listener: a dragged color becomes current, fills the preview and the hex
 * field, and is stored as "user_color". mode 1, the chooser's bars, is the only one used.
 */
public final class ColorPickedListener implements ColorChangeListener {
    public final ColorChooser chooser;
    public final View preview;
    public final TextView hexText;

    public ColorPickedListener(ColorChooser chooser, View preview, TextView hexText, int mode) {
        this.chooser = chooser;
        this.preview = preview;
        this.hexText = hexText;
    }

    @Override
    public void onColorChanged(int color, boolean isFinal) {
        // currentColor is set first, so HexTextWatcher takes the new text as already applied.
        chooser.currentColor = color;
        preview.setBackgroundColor(color);
        hexText.setText(ColorUtils.toHex(color));
        // This runs for every change, whether or not isFinal is set, so each step of a drag is
        // saved.
        ColorUtils.saveUserColor(chooser.preferences, color);
    }
}
