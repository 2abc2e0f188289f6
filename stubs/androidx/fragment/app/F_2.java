// Stand-in for AndroidX Fragment's FragmentManager.LifecycleAwareResultListener.
package androidx.fragment.app;

import android.os.Bundle;

import androidx.lifecycle.LifecycleRegistry;

public final class F_2 implements M_2 {
    /** The listening screen's lifecycle; results wait while it is below STARTED. */
    public final LifecycleRegistry M;
    private final M_2 listener;

    public F_2(LifecycleRegistry lifecycle, M_2 listener) {
        M = lifecycle;
        this.listener = listener;
    }

    @Override
    public void c(Bundle result) {
        listener.c(result);
    }
}
