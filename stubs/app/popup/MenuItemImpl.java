// Stand-in for AppCompat's SubMenuBuilder: a sub-menu, with its parent menu and the item that opens it.
package app.popup;

import android.view.MenuItem;

/**
 * getRootMenu is not overridden, so a sub-menu returns itself, unlike AppCompat's SubMenuBuilder,
 * which returns its parent's root menu.
 */
public class MenuItemImpl extends MenuBuilder {
    public final MenuBuilder parentMenu;
    public final MenuItem item;

    public MenuItemImpl(MenuBuilder parentMenu, MenuItem item) {
        super(parentMenu.platform);
        this.parentMenu = parentMenu;
        this.item = item;
    }
}
