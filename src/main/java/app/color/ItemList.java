/*
 * Holds the given list as is in a public final field.
 */
package app.color;

import java.util.List;

public final class ItemList {
    public final List items;
    public ItemList(List list) {
        super();
        items = list;
    }
}
