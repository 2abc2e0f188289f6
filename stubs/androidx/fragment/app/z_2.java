// Stand-in for AndroidX Fragment's FragmentManager menu provider (asks the manager's fragments about a menu item).
package androidx.fragment.app;

public final class z_2 {
    public final I_2 a;

    public z_2(I_2 manager) {
        a = manager;
    }
}
