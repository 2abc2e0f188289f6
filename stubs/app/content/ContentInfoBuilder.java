// Stand-in for AndroidX core's ContentInfoCompat.Builder implementation interface.
package app.content;

import android.net.Uri;
import android.os.Bundle;

public interface ContentInfoBuilder {
    void setFlags(int flags);

    void setExtras(Bundle extras);

    void setLinkUri(Uri uri);

    ContentInfoCompat toCompat();
}
