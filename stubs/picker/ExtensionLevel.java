// Stand-in for AndroidX Activity's PickVisualMedia.getExtensionVersion (the R SDK extension level).
package picker;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class ExtensionLevel {
    public static int get() {
        return Build.VERSION.SDK_INT >= 30 ? SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) : 0;
    }
}
