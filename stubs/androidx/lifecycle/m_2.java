// Stand-in for AndroidX Lifecycle's Lifecycle.State.
package androidx.lifecycle;

public enum m_2 {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
}
