// Stand-in for AndroidX Lifecycle's Observer.
package androidx.lifecycle;

public interface A_2 {
    void o0(Object value);
}
