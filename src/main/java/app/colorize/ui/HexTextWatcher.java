/*
 * Keeps the chooser in step with a hex text field. After each edit, text that parses as a color
 * becomes chooser.currentColor, updates the preview and the picker plate, and is saved as the user
 * color.
 */
package app.colorize.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import wellefen.colorize.ColorChooser;
import wellefen.colorize.UI.ColorPickerView;

import app.color.ColorUtils;

public final class HexTextWatcher implements TextWatcher {

    public final ColorChooser chooser;
    public final ImageView preview;
    public final ColorPickerView colorView;


    public HexTextWatcher(ColorChooser chooser, ImageView preview, ColorPickerView colorView) {
        this.chooser = chooser;
        this.preview = preview;
        this.colorView = colorView;
    }

    /**
     * Only afterTextChanged does any work; TextWatcher requires the other two callbacks.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {

        final ColorPickerView colorView = this.colorView;
        final ColorChooser chooser = this.chooser;

        try {
            String text = s.toString();
            // Only text longer than six characters that starts with '#' is parsed, so partial
            // input such as "#12" is skipped.
            if (text.length() > 6 && text.startsWith("#")) {
                // Color.parseColor throws IllegalArgumentException for text it cannot read, such
                // as "#12345G"; the catch below ignores it, so typing never crashes.
                int color = Color.parseColor(text);
                // An unchanged color causes no redraw or preference write, as when code sets
                // currentColor before writing its hex text into the field.
                if (color != chooser.currentColor) {
                    chooser.currentColor = color;
                    preview.setBackgroundColor(color);
                    colorView.loadColor(color);
                    colorView.invalidate();
                    ColorUtils.saveUserColor(chooser.preferences, color);
                }
            }
        } catch (IllegalArgumentException ignored) {}
    }
}
