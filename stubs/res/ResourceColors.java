// Stand-in for AndroidX Core's ContextCompat.getColor.
package res;

import android.content.Context;

public final class ResourceColors {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
