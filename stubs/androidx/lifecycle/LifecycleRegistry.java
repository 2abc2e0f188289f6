// Stand-in for AndroidX Lifecycle's LifecycleRegistry (the current state of an owner).
package androidx.lifecycle;

public final class LifecycleRegistry {
    public Lifecycle.State state = Lifecycle.State.INITIALIZED;

    /** Moves to the state that follows the event. */
    public void handleLifecycleEvent(Lifecycle.Event event) {
        // Notifies no observers, unlike the library's registry.
        state = event.state;
    }
}
