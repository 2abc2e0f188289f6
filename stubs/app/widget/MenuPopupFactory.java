// Stand-in for AppCompat's PopupMenu: a menu at an anchor, shown through PopupHelper.
package app.widget;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;

import app.media2.MultiTypeHolder;
import app.popup.MenuBuilder;
import app.popup.PopupHelper;

public class MenuPopupFactory {
    public MenuBuilder menu;
    public PopupHelper popupHelper;
    /** Told of item clicks (an app.media.ClickCallback), through the menu's callback. */
    public Object listener;

    public MenuPopupFactory(Context context, View anchor) {
        menu = new MenuBuilder(new PopupMenu(context, anchor));
        // any role but 1 hands item clicks to this popup's listener
        menu.callback = new MultiTypeHolder(2, this);
        popupHelper = new PopupHelper(0, context, anchor, menu, false);
    }

    /** The input-content role below API 25, which holds nothing here. */
    public MenuPopupFactory(Uri contentUri, ClipDescription description, Uri linkUri, int role) {
    }
}
