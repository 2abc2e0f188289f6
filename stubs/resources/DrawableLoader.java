// Stand-in for AppCompat's AppCompatResources.getDrawable.
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableLoader {
    /**
     * This calls Context.getDrawable directly, without AppCompat's own drawable loading and
     * tinting.
     */
    public static Drawable load(Context context, int id) {
        return context.getDrawable(id);
    }
}
