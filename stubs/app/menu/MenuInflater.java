// Stand-in for AppCompat's SupportMenuInflater: inflates a menu resource into a popup's menu.
package app.menu;

import android.content.Context;

import app.popup.MenuBuilder;

public class MenuInflater extends android.view.MenuInflater {
    public MenuInflater(Context context) {
        super(context);
    }

    public void inflate(int menuRes, MenuBuilder menu) {
        inflate(menuRes, menu.platform.getMenu());
    }
}
