// Stand-in for Material's drop-down end icon, as its touch listener uses it.
package com.google.android.material.textfield;

public class DropdownMenuEndIconDelegate {
    /** Set by a release; cleared when the next release comes more than 300 ms later. */
    public boolean dropdownPopupDirty;
    /** Uptime (ms) of the last release. */
    public long dropdownPopupActivatedAt;

    /** Shows or hides the drop-down; there is none here. */
    public void showHideDropdown() {
    }
}
