/*
 * Lazily builds, caches and shows a menu popup anchored to a view. getPopup creates the popup on
 * first use: it picks OverflowPopup when the display's smaller real dimension reaches a dimension
 * resource and StandardPopup otherwise, then copies the stored menu, anchor, callback, overlap and
 * gravity into it. show then positions that popup from an anchor-relative point. dismiss drops the
 * cached instance, so the next getPopup builds a fresh one from the current settings.
 */
package app.popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import wellefen.colorize.R;

public class PopupHelper {
    /**
     * Cached popup. It is null until getPopup runs and becomes null again after dismiss.
     */
    public PopupDelegate popup;
    public final DismissTask dismissTask;
    public final Context context;
    public final MenuModel menu;
    public View anchorView;
    public final boolean overflowOnly;
    public final int popupStyleAttr;

    public PopupWindow.OnDismissListener dismissListener;
    public int gravity = Gravity.START;
    public MenuCallback menuCallback;
    public boolean overlapAnchor;

    public PopupHelper(int popupStyleAttr, Context context, View anchor, MenuModel menu, boolean overflowOnly) {
        this.dismissTask = new DismissTask(0, this);
        this.context = context;
        this.menu = menu;
        this.anchorView = anchor;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
    }

    public final PopupDelegate getPopup() {
        PopupDelegate popup;
        // Settings changed after the popup exists, such as gravity or menuCallback, are not copied
        // to it. They apply only after dismiss clears the cache.
        if (this.popup == null) {
            Context context = this.context;
            Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            // Uses the real display size and its smaller side, so the same class is chosen in
            // portrait and landscape.
            if (Math.min(point.x, point.y) >= context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
                popup = new OverflowPopup(this.context, this.anchorView, this.popupStyleAttr, this.overflowOnly);
            } else {
                popup = new StandardPopup(this.popupStyleAttr, this.context, this.anchorView, this.menu, this.overflowOnly);
            }
            popup.addMenu(this.menu);
            popup.setOnDismissListener(this.dismissTask);
            popup.setAnchorView(this.anchorView);
            popup.setCallback(this.menuCallback);
            popup.setOverlapAnchor(this.overlapAnchor);
            popup.setGravity(this.gravity);
            this.popup = popup;
        }
        return this.popup;
    }

    public final boolean isShowing() {
        ShowingPopup showingPopup = this.popup;
        return showingPopup != null && showingPopup.isShowing();
    }

    public void dismiss() {
        // Clears the cache before notifying the listener, so a listener that calls getPopup
        // receives a new instance.
        this.popup = null;
        PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public final void show(int x, int y, boolean useOffsets, boolean overlap) {
        PopupDelegate popup = getPopup();
        popup.setOverlap(overlap);
        // Without useOffsets the popup keeps the offsets and epicenter it already has.
        if (useOffsets) {
            // START/END are resolved by layout direction first; a right-aligned popup has x moved
            // left by the anchor width.
            if ((Gravity.getAbsoluteGravity(this.gravity, this.anchorView.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x -= this.anchorView.getWidth();
            }
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);
            // Epicenter bounds: a 48dp square centred on the given point
            int halfSize = (int) (this.context.getResources().getDisplayMetrics().density * 48.0f / 2.0f);
            popup.epicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }
        popup.show();
    }

}
