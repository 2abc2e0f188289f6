// Stand-in for AppCompat's AlertDialog.Builder.
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import dialogs.AlertDialogHost;
import dialogs.AlertParams;

public class AlertDialogBuilder {
    public final AlertParams params;

    public AlertDialogBuilder(Context context) {
        params = new AlertParams(context);
    }

    /**
     * These setters return nothing, so calls cannot be chained as they can on AppCompat's builder.
     */
    public void setMessage(CharSequence message) {
        params.message = message;
    }

    /** A Cancel button whose click goes to the listener. */
    public void setDismissButton(DialogInterface.OnClickListener listener) {
        params.negativeButtonText = params.context.getText(android.R.string.cancel);
        params.negativeButtonListener = listener;
    }

    /** A single-choice list; a tap calls the listener with the item's index. */
    public void setChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        params.items = items;
        params.checkedItem = checkedItem;
        params.onClickListener = listener;
    }

    public AlertDialogHost create() {
        return new AlertDialogHost(params);
    }

    public AlertDialogHost show() {
        AlertDialogHost dialog = create();
        dialog.show();
        return dialog;
    }
}
