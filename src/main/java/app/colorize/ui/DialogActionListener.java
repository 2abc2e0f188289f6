/*
 * Handles a dialog button press; action chooses what happens and target holds the object it acts
 * on. The default action shares a color's text descriptions from a ColorInfoDialog. Action 1
 * cancels the camera palette screen with a reason, and action 0 opens this app's system settings
 * page.
 */
package app.colorize.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicReference;

import app.color.ColorUtils;
import colorpicker.ColorInfoDialog;
import wellefen.colorize.CameraPalette;
import wellefen.colorize.R;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int action;

    public final Object target;

    public DialogActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(this.action) {
            default:
                // target must be the type the action expects; a mismatch fails with
                // ClassCastException at these casts.
                ColorInfoDialog infoDialog = (ColorInfoDialog)target;
                // The shared text holds one description per line in the order RGB, HSL, HSB, Lab,
                // then the dialog title.
                String message = infoDialog.rgbText + "\n" + infoDialog.hslText + "\n" + infoDialog.hsbText + "\n" + infoDialog.labText + "\n" + infoDialog.title;

                String title = infoDialog.getString(R.string.share_info);
                ColorUtils.shareText(infoDialog.requireContext(), title, message);

                break;
            case 1:
                AtomicReference ref = CameraPalette.pendingTask;
                CameraPalette palette = (CameraPalette)target;
                String reason = palette.getString(R.string.no_cam);
                Intent data = new Intent();
                // The cancelled result carries the localized no_cam text under the reason key.
                data.putExtra("reason", reason);
                palette.setResult(Activity.RESULT_CANCELED, data);
                palette.finish();
                break;
            case 0:
                ref = CameraPalette.pendingTask;
                Context context = (CameraPalette)target;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Uri.fromParts builds a package: URI with this app's name, which the application
                // details settings screen uses to choose the app.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                break;
        }
    }
}
