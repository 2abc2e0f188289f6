package app.colorize.ui;

import android.content.DialogInterface;

/**
 * Dismiss button of the ColorSpaces (1) and Gradient (2) choice dialogs; both simply dismiss.
 */
public final class DialogInterfaceDismissListener implements DialogInterface.OnClickListener {

    public DialogInterfaceDismissListener(int action) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
