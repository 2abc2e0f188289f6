// Stand-in for AndroidX Collection's ArraySet iterator; it walks a copy, so members may leave meanwhile.
package androidx.collection;

import androidx.collection.ArraySet;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * remove() is the inherited default and throws, unlike the library iterator, which removes.
 */
public final class IndexBasedArrayIterator implements Iterator<Object> {
    private final Iterator<Object> items;

    public IndexBasedArrayIterator(ArraySet set) {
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
