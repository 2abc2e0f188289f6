// Stand-in for AndroidX AppCompat's ToolbarActionBar menu-item listener (hands toolbar items to the bar's window callback).
package app.actionbar;

import C.ColorConverter;

public class ToolbarMenuClicker {
    public final ColorConverter actionBar;

    public ToolbarMenuClicker(ColorConverter actionBar) {
        this.actionBar = actionBar;
    }
}
