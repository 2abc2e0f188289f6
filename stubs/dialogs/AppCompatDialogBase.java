// Stand-in for AppCompat's AppCompatDialog: a dialog that shows its title, in the light or dark dialog theme.
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;

public class AppCompatDialogBase extends Dialog {
    public AppCompatDialogBase(Context context, int theme) {
        // Theme 0 picks a style by night mode, not from AppCompat's dialogTheme attribute.
        super(context, theme != 0 ? theme
                : (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                ? android.R.style.Theme_Material_Dialog : android.R.style.Theme_Material_Light_Dialog);
    }
}
