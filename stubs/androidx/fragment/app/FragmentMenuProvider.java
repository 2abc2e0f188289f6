// Stand-in for AndroidX Fragment's FragmentManager menu provider (asks the manager's fragments about a menu item).
package androidx.fragment.app;

import androidx.activity.result.contract.ActivityResultContract;

public final class FragmentMenuProvider {
    public final FragmentManager manager;

    public FragmentMenuProvider(FragmentManager manager) {
        this.manager = manager;
    }
}
