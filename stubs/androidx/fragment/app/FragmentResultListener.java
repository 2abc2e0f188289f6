// Stand-in for AndroidX Fragment's FragmentResultListener.
package androidx.fragment.app;

import androidx.activity.result.contract.ActivityResultContract;

import android.os.Bundle;

public interface FragmentResultListener {
    /**
     * Gets no request key, unlike the library's two-argument callback.
     */
    void onFragmentResult(Bundle result);
}
