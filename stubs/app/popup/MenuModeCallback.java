// Stand-in for AppCompat's MenuBuilder.Callback.
package app.popup;

import android.view.MenuItem;

public interface MenuModeCallback {
    boolean onMenuItemClick(MenuBuilder menu, MenuItem item);

    void onMenuUpdated(MenuBuilder menu);
}
