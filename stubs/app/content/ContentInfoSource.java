// Stand-in for AndroidX core's ContentInfoCompat.Compat (the wrapped payload's accessors).
package app.content;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoSource {
    int getSource();

    ClipData getClipData();

    int getFlags();

    ContentInfo getContentInfo();
}
