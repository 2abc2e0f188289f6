// Stand-in for AppCompat's ActionMenuView.OnMenuItemClickListener.
package app.media2;

public interface MenuItemClickListener {
}
