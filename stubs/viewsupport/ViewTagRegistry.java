// Stand-in for AndroidX Core's ViewCompat view-keyed map (its animator registry).
package viewsupport;

import java.util.WeakHashMap;

public final class ViewTagRegistry {
    public static final WeakHashMap tags = new WeakHashMap();
}
