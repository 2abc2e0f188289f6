// Stand-in for AppCompat Toolbar's listener on its ActionMenuView's item clicks.
package app.media2;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarMenuItemClickHandler implements MenuItemClickListener {
    public final Toolbar toolbar;

    public ToolbarMenuItemClickHandler(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
