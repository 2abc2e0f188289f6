// Stand-in for AppCompat's MenuBuilder: the items of a platform PopupMenu and the callback told of item clicks.
package app.popup;

import android.widget.PopupMenu;

public class MenuBuilder implements MenuModel {
    public final PopupMenu platform;
    public MenuModeCallback callback;

    public MenuBuilder(PopupMenu platform) {
        this.platform = platform;
    }

    public MenuBuilder getRootMenu() {
        return this;
    }

    public void close(boolean allMenusAreClosing) {
        // Only the platform popup is dismissed and the flag is ignored, unlike AppCompat, which
        // tells its presenters the menu closed.
        platform.dismiss();
    }
}
