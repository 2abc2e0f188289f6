/*
 * Handles three click behaviours, chosen by action: showing info for the hex text in the chooser's
 * field, copying that hex text to the clipboard, or opening an RGB color picker dialog for a
 * palette panel. host is cast to ColorChooser for actions 0 and 1 and to PalettePanel otherwise.
 * For the first two actions, textView must be an EditText.
 */
package app.colorize.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import wellefen.colorize.ColorChooser;
import wellefen.colorize.Palette;
import wellefen.colorize.R;
import wellefen.colorize.UI.PalettePanel;

import base.AppContext;
import app.media.ClickCallback;
import app.color.ColorUtils;
import colorpicker.RgbColorPickerDialog;
import com.google.android.material.snackbar.Snackbar;

public final class ColorClickListener implements View.OnClickListener {

    public final KeyEvent.Callback host;
    public final TextView textView; // this might become an EditText
    /**
     * 0 shows color info, 1 copies the hex text, and any other value opens the picker dialog.
     */
    public final int action;

    public ColorClickListener(KeyEvent.Callback host, TextView textView, int action) {
        this.action = action;
        this.host = host;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {

        final TextView textView = this.textView;
        final KeyEvent.Callback host = this.host;

        switch (action) {
            case 0: {
                String[] colorModeNames = ColorChooser.colorModeNames;
                AppContext appContext = ((ColorChooser) host);
                String caption = ((EditText) textView).getText().toString();
                // Text without a leading '#' is not treated as a color, and the click does
                // nothing.
                if (caption.startsWith("#")) {
                    ColorUtils.showColorInfo(caption, appContext.getSupportFragmentManager(), v, appContext);
                }
                return;
            }
            case 1: {
                String[] colorModeNames = ColorChooser.colorModeNames;
                ColorChooser chooser = (ColorChooser) host;
                String value = ((EditText) textView).getText().toString();
                // For non-hex text, a short Snackbar shows the reset_color string instead of
                // copying.
                if (value.startsWith("#")) {
                    ColorUtils.copyToClipboard(value, chooser, chooser.getWindow().getDecorView());
                } else {
                    Snackbar.make(chooser.getWindow().getDecorView(), chooser.getString(R.string.reset_color), Snackbar.LENGTH_SHORT)
                            .show();
                }
                return;
            }
            default: {
                int defaultIndex = Palette.defaultIndex;
                final String[][] palettes = PalettePanel.PALETTES;
                final PalettePanel panel = (PalettePanel) host;
                // The third column of the selected palette row switches on grayscale mode; a gray
                // palette starts the dialog at Color.GRAY and never reads the stored user color.
                boolean gray = "gray".equals(palettes[panel.selectedIndex][2]);
                int startColor = Color.GRAY;
                if (!gray) {
                    SharedPreferences preferences = panel.preferences;
                    ArrayList namedColors = ColorUtils.namedColors;
                    // Otherwise the dialog starts from the saved "user_color", falling back to
                    // gray when nothing is stored.
                    startColor = preferences.getInt("user_color", Color.GRAY);
                }
                // The picked color is delivered through a ClickCallback with code 7 that carries
                // the panel and the text view.
                RgbColorPickerDialog colorPicker = new RgbColorPickerDialog(
                        panel.getContext(),
                        startColor,
                        panel.getResources().getString(R.string.set_color),
                        gray,
                        new ClickCallback(panel, textView, 7)
                );
                colorPicker.show();
            }
        }
    }
}
