// Stand-in for AndroidX Fragment's FragmentResultListener.
package androidx.fragment.app;

import android.os.Bundle;

public interface M_2 {
    void c(Bundle result);
}
