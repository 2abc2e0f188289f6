// Stand-in for AppCompat's MenuPresenter.Callback.
package app.popup;

public interface MenuCallback {
    boolean onSubMenuSelected(MenuBuilder subMenu);

    void notifyMenuClosed(MenuBuilder menu, boolean allMenusAreClosing);
}
