// Stand-in for AndroidX Activity's SystemBarStyle; auto() is the automatic (theme-following) style.
package androidx.activity;

public final class SystemBarStyle {
    public static SystemBarStyle auto() {
        // Carries no scrim colors, unlike the library's auto(lightScrim, darkScrim).
        return new SystemBarStyle();
    }
}
