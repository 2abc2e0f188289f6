// Stand-in for AppCompat's CascadingMenuPopup (screens of 720dp and more).
package app.popup;

import android.content.Context;
import android.view.View;

public final class OverflowPopup extends PopupDelegate {
    public OverflowPopup(Context context, View anchor, int popupStyleAttr, boolean overflowOnly) {
    }
}
