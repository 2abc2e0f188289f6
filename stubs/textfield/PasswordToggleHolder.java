// Stand-in for Material TextInputLayout's password-toggle end icon: the field it shows or hides.
package textfield;

import android.widget.EditText;

public class PasswordToggleHolder {
    public EditText editText;

    public void refreshState() {
        editText.refreshDrawableState();
    }
}
