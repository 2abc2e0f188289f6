// Stand-in for AppCompat's SupportMenu: the menu type a popup is built for (a MenuBuilder here).
package app.popup;

public interface MenuModel {
}
