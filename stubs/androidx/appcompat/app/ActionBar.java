// Stand-in for AndroidX AppCompat's ActionBar, over the platform action bar that a Toolbar gives.
package androidx.appcompat.app;

import android.app.Activity;

import app.actionbar.WindowCallbackWrapper;

public final class ActionBar {
    private final android.app.ActionBar bar;
    /** Where the bar's menu items go: the screen's window callback. */
    public final WindowCallbackWrapper windowCallback;

    public ActionBar(Activity activity, android.app.ActionBar bar) {
        this.bar = bar;
        windowCallback = new WindowCallbackWrapper(activity);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }
}
