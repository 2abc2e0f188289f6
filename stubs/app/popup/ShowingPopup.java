// Stand-in for AppCompat's ShowableListMenu.
package app.popup;

public interface ShowingPopup {
    boolean isShowing();
}
