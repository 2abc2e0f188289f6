/*
 * Picks a platform-specific implementation once, when the class loads, and forwards view bounds
 * and visibility changes to it.
 */
package app.transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {

    public static final ViewProperty TRANSLATION_ALPHA;

    public static ViewUtilsImpl impl;

    static {
        // Devices at SDK 29 or later get ViewUtilsApi29; older ones use the base ViewUtilsImpl.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewUtilsApi29();
        } else {
            impl = new ViewUtilsImpl();
        }
        TRANSLATION_ALPHA = new ViewProperty(Float.class, "translationAlpha", 5);
        new ViewProperty(Rect.class, "clipBounds", 6);
    }

    public static void setTransitionBounds(View view, int left, int top, int right, int bottom) {
        impl.setBounds(view, left, top, right, bottom);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        impl.setVisibility(view, visibility);
    }
}
