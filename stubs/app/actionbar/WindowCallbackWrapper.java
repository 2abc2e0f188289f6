// Stand-in for AndroidX AppCompat's WindowCallbackWrapper.
package app.actionbar;

import android.view.Window;

/**
 * Only holds the callback, unlike AppCompat's class, which implements Window.Callback and forwards
 * each call to it.
 */
public final class WindowCallbackWrapper {
    public final Window.Callback wrapped;

    public WindowCallbackWrapper(Window.Callback wrapped) {
        this.wrapped = wrapped;
    }
}
