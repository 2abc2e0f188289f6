// Stand-in for AppCompat MenuPopupHelper's dismiss listener: tells the helper its popup is gone.
package app.popup;

import android.widget.PopupWindow;

public final class DismissTask implements PopupWindow.OnDismissListener {
    private final PopupHelper helper;

    public DismissTask(int role, PopupHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss() {
        helper.dismiss();
    }
}
