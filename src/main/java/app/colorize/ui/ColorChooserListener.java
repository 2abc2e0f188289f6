/*
 * Receives colors for the color chooser from two sources: a picker's onColorSelected callback and
 * activity results. Both paths set chooser.currentColor, refresh the hex label, preview tile and
 * picker plate, and then persist the color with saveUserColor. The index field sets the meaning of
 * a result: index 0 recreates the activity after a successful result, while other values read a
 * "color" extra or show a cancellation "reason".
 */
package app.colorize.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import colorpicker.ColorSelectListener;
import launch.ActivityResultListener;
import launch.LaunchResult;
import wellefen.colorize.ColorChooser;
import wellefen.colorize.R;
import wellefen.colorize.UI.ColorPickerView;

import app.color.ColorUtils;
import com.google.android.material.snackbar.Snackbar;

public final class ColorChooserListener
        implements ActivityResultListener, ColorSelectListener {

    public final ColorChooser chooser;
    /**
     * Only onResult reads index; onColorSelected behaves the same for every value.
     */
    public final int index;

    public ColorChooserListener(ColorChooser chooser, int index) {
        this.index = index;
        this.chooser = chooser;
    }

    @Override
    public void onColorSelected(int color) {

        final ColorChooser chooser = this.chooser;
        // currentColor is set first so that any later read of the chooser sees the new color.
        chooser.currentColor = color;
        Log.d("ColorChooser", "color: " + color);

        // Update the TextView at the top
        TextView colorLabel = chooser.findViewById(R.id.txt_hexvalue);
        colorLabel.setText(ColorUtils.toHex(color));

        // Update the chosen color preview
        ImageView colorTile = chooser.findViewById(R.id.current_color);
        colorTile.setBackgroundColor(color);

        // Update the current color indicator on the color picker plate
        ColorPickerView pickerView = chooser.findViewById(R.id.color_picker_view);
        pickerView.loadColor(color);
        // loadColor only updates the plate's data; invalidate is what triggers the redraw.
        pickerView.invalidate();

        // Update the shared preference
        ColorUtils.saveUserColor(chooser.preferences, color);
    }

    @Override
    public void onResult(Object result) {

        final ColorChooser chooser = this.chooser;

        switch (this.index) {
            case 0: {
                String[] colorModeNames = ColorChooser.colorModeNames;
                // For index 0, results other than RESULT_OK do nothing. Recreation is posted
                // through a Handler on the current thread's looper with a 1 ms delay, so it runs
                // after this callback returns rather than inside it.
                if (((LaunchResult) result).resultCode == Activity.RESULT_OK) {
                    // Recreate the activity
                    new Handler().postDelayed(new ChooserTask(chooser, 0), 1L);
                }
                return;
            }
            default: {
                String[] colorModeNames = ColorChooser.colorModeNames;

                final int resultCode = ((LaunchResult) result).resultCode;
                final Intent data = ((LaunchResult) result).data;

                // A RESULT_OK without data, or without a "color" extra, is ignored silently.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                           String colorText = data.getStringExtra("color");
                           if (colorText != null) {
                               // update views, chooser color
                               // and save the new shared preference
                               chooser.currentColor = ColorUtils.parseColorOrDefault(colorText);
                               ((TextView) chooser.findViewById(R.id.txt_hexvalue)).setText(colorText);
                               ((ImageView) chooser.findViewById(R.id.current_color)).setBackgroundColor(chooser.currentColor);
                               ((ColorPickerView) chooser.findViewById(R.id.color_picker_view)).loadColor(chooser.currentColor);
                               chooser.findViewById(R.id.color_picker_view).invalidate();
                               // The label shows the extra text as received, while the preview,
                               // plate and saved preference use the parsed currentColor.
                               ColorUtils.saveUserColor(chooser.preferences, chooser.currentColor);
                           }
                   }
                } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                   String reason = data.getStringExtra("reason");
                   if (reason != null) {
                       // A duration of 0 is Snackbar.LENGTH_LONG.
                       Snackbar.make(chooser.getWindow().getDecorView(), reason, 0)
                               .show();
                   }
                }
            }
        }
    }
}
