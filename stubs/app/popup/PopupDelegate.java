// Stand-in for AppCompat's MenuPopup: shows the added menu as a platform PopupMenu at its anchor.
package app.popup;

import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

public abstract class PopupDelegate implements ShowingPopup, PopupMenu.OnMenuItemClickListener, PopupMenu.OnDismissListener {
    public Rect epicenterBounds;
    private MenuBuilder menu;
    private PopupWindow.OnDismissListener dismissListener;
    private MenuCallback callback;
    private int gravity;
    private boolean showing;

    public void addMenu(MenuModel menu) {
        this.menu = (MenuBuilder) menu;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setCallback(MenuCallback callback) {
        this.callback = callback;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    // The platform PopupMenu places itself at the anchor it was made with: these hints go unused.
    public void setAnchorView(View anchor) {
    }

    public void setOverlapAnchor(boolean overlapAnchor) {
    }

    public void setOverlap(boolean overlap) {
    }

    public void setHorizontalOffset(int x) {
    }

    public void setVerticalOffset(int y) {
    }

    public void show() {
        PopupMenu popup = menu.platform;
        popup.setGravity(gravity);
        popup.setOnMenuItemClickListener(this);
        popup.setOnDismissListener(this);
        popup.show();
        // The flag is set here and cleared in onDismiss, unlike AppCompat's popups, which ask
        // their popup window whether it is showing.
        showing = true;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return menu.callback != null && menu.callback.onMenuItemClick(menu, item);
    }

    @Override
    public void onDismiss(PopupMenu popup) {
        showing = false;
        if (callback != null) {
            callback.notifyMenuClosed(menu, true);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
