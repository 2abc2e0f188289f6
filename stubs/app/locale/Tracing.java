// Stand-in for AndroidX Tracing's Trace holder (the platform android.os.Trace does the work).
package app.locale;

import androidx.core.os.LocaleListCompat;

public final class Tracing {
    /** Trace level; sections are always written through android.os.Trace. */
    public static int level;
}
