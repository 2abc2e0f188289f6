/*
 * Handles the camera picker's dialog buttons. Action 0 opens the system app-details settings for
 * this package; any other action finishes the picker as cancelled, with a "reason" extra that the
 * callers display.
 */
package app.colorize.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import wellefen.colorize.CameraPicker;
import wellefen.colorize.R;

public final class PickerDialogListener implements DialogInterface.OnClickListener {

    public final CameraPicker picker;
    public final int action;

    public PickerDialogListener(CameraPicker picker, int action) {
        this.action = action;
        this.picker = picker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        final CameraPicker picker = this.picker;

        switch (action) {
            case 0: { // Open app settings
                int flag = CameraPicker.DEFAULT_LENS_FACING;
                Intent startIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The settings screen is targeted with a "package" scheme URI built from the
                // picker's own package name.
                startIntent.setData(Uri.fromParts("package", picker.getPackageName(), null));
                // The picker stays open here; only the settings screen is started.
                picker.startActivity(startIntent);
                break;
            }

            default: { // Cancel with a reason
                int flag = CameraPicker.DEFAULT_LENS_FACING;
                // The reason is the display_cancelled string, which ColorChooserListener and
                // ColorSpacesListener show in a Snackbar.
                final String reason = picker.getString(R.string.display_cancelled);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("reason", reason);
                picker.setResult(Activity.RESULT_CANCELED, resultIntent);
                picker.finish();
            }
        }
    }
}
