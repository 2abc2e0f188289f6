// Stand-in for AndroidX Fragment's BackStackRecord (a fragment transaction of one add or replace).
package androidx.fragment.app;

public final class a_2 {
    private final I_2 manager;
    private Fragment fragment;
    private int containerId;
    private int op;

    public a_2(I_2 manager) {
        this.manager = manager;
    }

    /** Op 1 adds the fragment, op 2 replaces whatever is in the container; containerId 0 means no view. */
    public void e(int containerId, Fragment fragment, String tag, int op) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.op = op;
    }

    public void d(boolean allowStateLoss) {
        manager.add(fragment, containerId, op == 2);
    }
}
