// Stand-in for AppCompat's StandardMenuPopup.
package app.popup;

import android.content.Context;
import android.view.View;

public final class StandardPopup extends PopupDelegate {
    /**
     * The menu and other arguments are not kept in this stub, so show() needs addMenu first;
     * AppCompat's StandardMenuPopup keeps the menu it is given.
     */
    public StandardPopup(int popupStyleAttr, Context context, View anchor, MenuModel menu, boolean overflowOnly) {
    }
}
