// Stand-in for AndroidX Fragment's DialogFragment: show(manager, tag) builds the dialog on the manager's screen and shows it.
package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class DialogFragmentBase extends Fragment implements DialogInterface.OnDismissListener {
    public Bundle arguments;

    public abstract Dialog onCreateDialog();

    public final void setArguments(Bundle args) {
        arguments = args;
    }

    public void show(FragmentManager manager, String tag) {
        this.manager = manager;
        // No fragment transaction is committed. Unlike AndroidX, the dialog is built and shown at
        // once.
        Dialog dialog = onCreateDialog();
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    /** The dialog is gone, and with it this fragment. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        onDestroy();
    }

    /** The fragment manager it was shown with. */
    public final FragmentManager getParentFragmentManager() {
        return manager;
    }

    public final String getString(int id) {
        return requireContext().getString(id);
    }
}
