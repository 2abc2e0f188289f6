// Stand-in for AndroidX Lifecycle's LifecycleRegistry (the current state of an owner).
package androidx.lifecycle;

public final class LifecycleRegistry {
    public m_2 c = m_2.INITIALIZED;

    /** Moves to the state that follows the event. */
    public void d(l_2 event) {
        c = event.state;
    }
}
