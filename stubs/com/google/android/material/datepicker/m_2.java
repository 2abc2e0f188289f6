// Stand-in for Material's date picker dialog (only the call a button listener makes).
package com.google.android.material.datepicker;

public class m_2 {
    public void P() {
    }
}
