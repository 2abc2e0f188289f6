/*
 * Feeds colors into the color spaces screen from a picker callback and from activity results; both
 * paths end in spaces.updateColor with the hex text and its int value. A cancelled result that
 * carries a "reason" extra is shown as a Snackbar instead.
 */
package app.colorize.ui;

import android.app.Activity;
import android.content.Intent;

import colorpicker.ColorSelectListener;
import launch.ActivityResultListener;
import launch.LaunchResult;
import wellefen.colorize.ColorSpaces;
import com.google.android.material.snackbar.Snackbar;
import text.TextListener;

import app.color.ColorUtils;

public final class ColorSpacesListener implements ActivityResultListener, ColorSelectListener, TextListener {

    public final ColorSpaces spaces;

    public ColorSpacesListener(ColorSpaces spaces) {
        this.spaces = spaces;
    }

    @Override
    public void onColorSelected(int color) {
        int defaultIndex = ColorSpaces.DEFAULT_SPACE_INDEX;
        // The int color is converted to hex text so that updateColor receives both forms, as it
        // does on the result path.
        spaces.updateColor(ColorUtils.toHex(color), color);
    }

    @Override
    public void onResult(Object result) {

        final LaunchResult launchResult = (LaunchResult)result;

        int defaultIndex = ColorSpaces.DEFAULT_SPACE_INDEX;
        final ColorSpaces spaces = this.spaces;
        final int resultCode = launchResult.resultCode;
        final Intent data = launchResult.data;

        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String colorText = data.getStringExtra("color");
                if (colorText != null) {
                    // The hex text from the result is passed unchanged, together with its parsed
                    // value.
                    spaces.updateColor(colorText, ColorUtils.parseColorOrDefault(colorText));
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
            String reason = data.getStringExtra("reason");
            if (reason != null) {
                // A duration of 0 is Snackbar.LENGTH_LONG.
                Snackbar.make(spaces.getWindow().getDecorView(), reason, 0)
                        .show();
            }
        }
    }
}
