package colorpicker;

import android.app.Dialog;
import android.view.View;

import dialog.AlertDialogBuilder;
import dialogs.AlertParams;
import dialogs.DialogFragmentBase;
import wellefen.colorize.R;

/**
 * A non-cancelable dialog with a custom layout and an OK button whose
 * click handling is attached once the dialog is shown.
 */
public final class ConfirmDialog extends DialogFragmentBase {



    @Override
    public final Dialog onCreateDialog() {
        View alertLayout = getActivity()
            .getLayoutInflater().inflate(R.layout.confirm_dialog, null,  false);

        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        AlertParams params = builder.params;
        params.title = params.context.getText(R.string.about_me);
        params.view = alertLayout;
        // Back presses and outside touches do not close this dialog, so the OK button is the way
        // out.
        params.cancelable = false;
        builder.setMessage(null);
        params.positiveButtonText = params.context.getText(android.R.string.ok);
        // No builder listener is set; the OK click handler is attached by DialogShowListener after
        // the dialog is shown.
        params.positiveButtonListener = null;

        final Dialog dialog = builder.create();

        // Attach the button listener once the dialog is shown
        dialog.setOnShowListener(new DialogShowListener(
            this,
            alertLayout));
        return dialog;
    }

}
