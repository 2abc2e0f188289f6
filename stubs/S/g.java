// Stand-in for AndroidX Collection's ArraySet.
package S;

import java.util.HashSet;

public final class g extends HashSet<Object> {
}
