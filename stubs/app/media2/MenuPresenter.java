// Stand-in for AppCompat's BaseMenuPresenter: its menu and the callback told of sub-menus and closing.
package app.media2;

import app.popup.MenuBuilder;
import app.popup.MenuCallback;

public class MenuPresenter {
    public MenuBuilder menu;
    public MenuCallback callback;
}
