/*
 * Handles clicks on the file picker screen's hex text view, reading the text each time it is
 * clicked. Modes 0 and 2 show color info for a value starting with "#". Mode 1 returns that value
 * to the calling activity and closes the picker. Any other mode copies the value to the clipboard.
 * Only mode 1 acts on text without "#": it still closes the picker, but reports RESULT_CANCELED.
 */
package app.colorize.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.color.ColorUtils;
import wellefen.colorize.FilePicker;

public final class FilePickerClickListener implements View.OnClickListener {
    private final int mode;
    private final FilePicker picker;
    private final TextView view;

    public FilePickerClickListener(FilePicker picker, TextView view, int mode) {
        this.mode = mode;
        this.picker = picker;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        String color;
        FilePicker filepicker;
        int defaultFlag;
        switch (mode) {
            case 0:
                defaultFlag = FilePicker.DEFAULT_FLAG;
                filepicker = picker;
                color = view.getText().toString();
                // Text that does not start with "#" is ignored here, so no info lookup runs on it.
                if (color.startsWith("#")) {
                    ColorUtils.showColorInfo(color, filepicker.getSupportFragmentManager(), v, filepicker);
                }
                return;
            case 1:
                defaultFlag = FilePicker.DEFAULT_FLAG;
                filepicker = picker;
                color = view.getText().toString();
                if (color.startsWith("#")) {
                    // The caller reads the picked value from the "color" extra, and setResult must
                    // come before finish() for the result to reach it.
                    Intent resultInfo = new Intent();
                    resultInfo.putExtra("color", color);
                    filepicker.setResult(Activity.RESULT_OK, resultInfo);
                    filepicker.finish();
                } else {
                    // Without a "#" value the picker still closes, and the returned Intent carries
                    // no "color" extra.
                    filepicker.setResult(Activity.RESULT_CANCELED, new Intent());
                    filepicker.finish();
                }
                return;
            case 2:
                defaultFlag = FilePicker.DEFAULT_FLAG;
                filepicker = picker;
                color = view.getText().toString();
                if (color.startsWith("#")) {
                    ColorUtils.showColorInfo(color, filepicker.getSupportFragmentManager(), v, filepicker);
                }
                return;
            default:
                defaultFlag = FilePicker.DEFAULT_FLAG;
                filepicker = picker;
                color = view.getText().toString();
                if (color.startsWith("#")) {
                    ColorUtils.copyToClipboard(color, filepicker, filepicker.getWindow().getDecorView());
                }
        }
    }
}
