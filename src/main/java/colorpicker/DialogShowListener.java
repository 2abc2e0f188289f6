/*
 * When the confirm dialog is shown, this sets its positive button's click handler to an
 * OptionClickListener carrying the fragment, the custom layout, the shown dialog and code 3. The
 * shown dialog must be an AlertDialogHost, or the cast fails.
 */
package colorpicker;

import app.colorize.ui.OptionClickListener;

import android.content.DialogInterface;
import android.view.View;

import dialogs.AlertDialogHost;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final ConfirmDialog dialog;
    public final View view;

    public DialogShowListener(ConfirmDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Handle the positive button's clicks
        ((AlertDialogHost) dialogInterface).controller.positiveButton
            .setOnClickListener(new OptionClickListener(dialog, view, dialogInterface, 3));
    }
}
