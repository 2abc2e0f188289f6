// Stand-in for AndroidX Collection's ArraySet iterator; it walks a copy, so members may leave meanwhile.
package S;

import java.util.ArrayList;
import java.util.Iterator;

public final class b_2 implements Iterator<Object> {
    private final Iterator<Object> items;

    public b_2(g set) {
        items = new ArrayList<>(set).iterator();
    }

    @Override
    public boolean hasNext() {
        return items.hasNext();
    }

    @Override
    public Object next() {
        return items.next();
    }
}
