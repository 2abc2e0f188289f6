// Stand-in for AndroidX AppCompat's ActionBar, over the platform action bar that a Toolbar gives.
package C;

import android.app.ActionBar;
import android.app.Activity;

import app.actionbar.WindowCallbackWrapper;

public final class ColorConverter {
    private final ActionBar bar;
    /** Where the bar's menu items go: the screen's window callback. */
    public final WindowCallbackWrapper windowCallback;

    public ColorConverter(Activity activity, ActionBar bar) {
        this.bar = bar;
        windowCallback = new WindowCallbackWrapper(activity);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }
}
