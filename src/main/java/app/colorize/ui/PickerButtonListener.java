/*
 * Handles the camera picker's buttons: cancel, confirm, show info and copy. The picked color is
 * read from statusText, and text counts as a color only when it starts with '#'. Confirm returns
 * that text as the "color" extra with RESULT_OK, which the result listeners read back.
 */
package app.colorize.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import wellefen.colorize.CameraPicker;

import app.color.ColorUtils;

public final class PickerButtonListener implements View.OnClickListener {

    public final CameraPicker picker;
    /**
     * 0 cancels, 1 confirms, 2 shows info, and any other value copies.
     */
    public final int action;

    public PickerButtonListener(CameraPicker picker, int action) {
        this.action = action;
        this.picker = picker;
    }

    @Override
    public final void onClick(View v) {

        final CameraPicker picker = this.picker;

        switch (action) {
            case 0: {
                int flag = CameraPicker.DEFAULT_LENS_FACING;
                // cancel the Activity:
                picker.setResult(Activity.RESULT_CANCELED, new Intent());
                picker.finish();
                break;
            }
            case 1: {
                String text = picker.statusText.getText().toString();
                // Confirming before a color is picked cancels instead, with an empty Intent and no
                // reason.
                if (text.startsWith("#")) {
                    // return the selected color to the calling activity:
                    Intent intent = new Intent();
                    intent.putExtra("color", text);
                    picker.setResult(Activity.RESULT_OK, intent);
                    picker.finish();
                } else {
                    // no color selected: cancel
                    picker.setResult(Activity.RESULT_CANCELED, new Intent());
                    picker.finish();
                }
                break;
            }
            case 2: {
                String text = picker.statusText.getText().toString();
                // Info and copy ignore status text that is not a hex color.
                if (text.startsWith("#")) {
                    ColorUtils.showColorInfo(text, picker.getSupportFragmentManager(), v, picker);
                }
                break;
            }
            default: {
                String text = picker.statusText.getText().toString();
                if (text.startsWith("#")) {
                    ColorUtils.copyToClipboard(text, picker, picker.getWindow().getDecorView());
                }
            }
        }
    }
}
