// Stand-in for AppCompat's Toolbar.OnMenuItemClickListener.
package app.media2;

public interface ToolbarItemClickListener {
}
