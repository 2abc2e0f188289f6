// Stand-in for AndroidX core's FontsContractCompat.FontInfo (result code 0 OK, 1 font not found).
package fonts;

import android.net.Uri;

public final class FontEntry {
    public int resultCode;
    public Uri uri;
}
