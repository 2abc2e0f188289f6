// Stand-in for AndroidX AppCompat's ToolbarActionBar menu-item listener (hands toolbar items to the bar's window callback).
package app.actionbar;

import androidx.appcompat.app.ActionBar;

public class ToolbarMenuClicker {
    public final ActionBar actionBar;

    public ToolbarMenuClicker(ActionBar actionBar) {
        this.actionBar = actionBar;
    }
}
