// Stand-in for AndroidX Activity's EdgeToEdge.
package androidx.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

public final class EdgeToEdge {
    /** Lets the screen draw behind transparent system bars; its insets listener pads the content. */
    public static void enable(Activity activity, SystemBarStyle style) {
        // Ignores style, which the library uses for bar scrims and icons.
        Window window = activity.getWindow();
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
