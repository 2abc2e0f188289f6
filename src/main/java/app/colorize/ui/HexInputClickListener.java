/*
 * Reacts to clicks next to a hex color field on the palette screen, with mode choosing the action.
 * Mode 0 opens color details for the entered text, and any other mode copies it to the clipboard.
 * Both act only when the text starts with #.
 */
package app.colorize.ui;

import android.view.View;
import android.widget.TextView;

import app.color.ColorUtils;
import com.google.android.material.snackbar.Snackbar;
import wellefen.colorize.Palette;
import wellefen.colorize.R;

public final class HexInputClickListener implements View.OnClickListener {

    public final TextView hexInput;
    public final Palette palette;

    public final int mode;

    public HexInputClickListener(final Palette activity, TextView hexInput, int mode) {
        this.mode = mode;
        this.palette = activity;
        this.hexInput = hexInput;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                int defaultIndex = Palette.defaultIndex;
                String hex = hexInput.getText().toString();
                // Text without a leading # is ignored silently here, unlike the copy branch, which
                // reports it.
                if (hex.startsWith("#")) {
                    ColorUtils.showColorInfo(hex, palette.getSupportFragmentManager(), view, palette);
                }
                break;
            default:
                defaultIndex = Palette.defaultIndex;
                String hexText = hexInput.getText().toString();
                if (hexText.startsWith("#")) {
                    ColorUtils.copyToClipboard(hexText, palette, palette.getWindow().getDecorView());
                } else {
                    // Text that does not start with # is reported in a short snackbar with the
                    // no_result_2 message on the window's decor view instead of being copied.
                    Snackbar.make(palette.getWindow().getDecorView(), palette.getString(R.string.no_result_2), Snackbar.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
