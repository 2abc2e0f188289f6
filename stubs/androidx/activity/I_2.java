// Stand-in for AndroidX Activity's SystemBarStyle; a() is the automatic (theme-following) style.
package androidx.activity;

public final class I_2 {
    public static I_2 a() {
        return new I_2();
    }
}
