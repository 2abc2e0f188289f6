// Stand-in for AndroidX Collection's ArrayMap, as AndroidX Transition uses it.
package app.collection;

public final class IntStack extends collection.IntStack {
    public IntStack(int capacity) {
        super(capacity);
    }
}
