// Stand-in for Material TextInputLayout's clear-text end icon: the field it clears.
package textfield;

import android.widget.EditText;

public class EditTextHolder {
    public EditText editText;

    public void refreshState() {
        editText.refreshDrawableState();
    }
}
