// Stand-in for AndroidX Collection's ArraySet.
package androidx.collection;

import androidx.collection.IndexBasedArrayIterator;

import java.util.HashSet;

public final class ArraySet extends HashSet<Object> {
}
