// Stand-in for AndroidX Fragment's BackStackRecord (a fragment transaction of one add or replace).
package androidx.fragment.app;

import androidx.activity.result.contract.ActivityResultContract;

public final class BackStackRecord {
    private final FragmentManager manager;
    private Fragment fragment;
    private int containerId;
    private int op;

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    /** Op 1 adds the fragment, op 2 replaces whatever is in the container; containerId 0 means no view. */
    public void doAddOp(int containerId, Fragment fragment, String tag, int op) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.op = op;
    }

    public void commitInternal(boolean allowStateLoss) {
        // The tag is dropped and the op runs at once, ignoring allowStateLoss; the library keeps
        // tags and queues commits.
        manager.add(fragment, containerId, op == 2);
    }
}
