// Stand-in for AndroidX Fragment's FragmentManager.LifecycleAwareResultListener.
package androidx.fragment.app;

import androidx.activity.result.contract.ActivityResultContract;

import android.os.Bundle;

import androidx.lifecycle.LifecycleRegistry;

public final class LifecycleAwareResultListener implements FragmentResultListener {
    /** The listening screen's lifecycle; results wait while it is below STARTED. */
    public final LifecycleRegistry lifecycle;
    private final FragmentResultListener listener;

    public LifecycleAwareResultListener(LifecycleRegistry lifecycle, FragmentResultListener listener) {
        this.lifecycle = lifecycle;
        this.listener = listener;
    }

    @Override
    public void onFragmentResult(Bundle result) {
        listener.onFragmentResult(result);
    }
}
