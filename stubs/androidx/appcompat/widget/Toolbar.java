// Stand-in for AndroidX AppCompat's Toolbar, on the platform Toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.actionbar.MenuHostHelper;
import app.media2.ToolbarItemClickListener;

/**
 * Unlike the library's Toolbar, which extends ViewGroup, this inherits the platform Toolbar's
 * behavior.
 */
public class Toolbar extends android.widget.Toolbar {
    public final MenuHostHelper menuHostHelper = new MenuHostHelper();
    /** Set only by an AppCompat toolbar action bar; the platform one used here handles its own clicks. */
    public ToolbarItemClickListener onMenuItemClickListener;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
