// Stand-in for AndroidX core's InputContentInfoCompat implementation interface.
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public interface ContentInfoAccess {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    Object unwrap();

    void requestPermission();
}
