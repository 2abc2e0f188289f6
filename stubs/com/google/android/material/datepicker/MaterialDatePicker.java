// Stand-in for Material's date picker dialog (only the call a button listener makes).
package com.google.android.material.datepicker;

public class MaterialDatePicker {
    public void toggleInputMode() {
    }
}
