// Stand-in for AppCompat's AppCompatDialog.
package dialogs;

import android.app.Dialog;
import android.content.Context;

public class AppCompatDialogBase extends Dialog {
    public AppCompatDialogBase(Context context, int theme) {
        super(context, theme);
    }
}
