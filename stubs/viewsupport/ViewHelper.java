// Stand-in for AndroidX Core's ViewCompat.setOnApplyWindowInsetsListener.
package viewsupport;

import android.view.View;

public final class ViewHelper {
    public static void setInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
