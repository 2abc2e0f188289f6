// Stand-in for AppCompat's ActionMenuView: a toolbar's menu view and its two callbacks.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import app.media2.MenuItemClickListener;
import app.popup.MenuModeCallback;

public class ActionMenuView extends LinearLayout {
    /** Told of menu changes. */
    public MenuModeCallback menuBuilderCallback;
    /** Told of item clicks. */
    public MenuItemClickListener onMenuItemClickListener;

    public ActionMenuView(Context context) {
        super(context);
    }
}
