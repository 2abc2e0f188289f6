// Stand-in for AndroidX Collection's ArrayMap.
package collection;

import java.util.HashMap;

public class IntStack extends HashMap<Object, Object> {
    public IntStack(int capacity) {
        super(capacity);
    }
}
