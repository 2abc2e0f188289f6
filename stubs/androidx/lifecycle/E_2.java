// Stand-in for AndroidX Lifecycle's ProcessLifecycleOwner (started/resumed counters and its registry).
package androidx.lifecycle;

public final class E_2 {
    public int M;
    public int N;
    public boolean O = true;
    public boolean P = true;
    public final LifecycleRegistry R = new LifecycleRegistry();
}
