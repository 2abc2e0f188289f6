// Stand-in for AndroidX core's ContentInfoCompat.BuilderCompatImpl (below API 31): the built payload is itself.
package contentinfo;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import app.content.ContentInfoBuilder;
import app.content.ContentInfoCompat;
import app.content.ContentInfoSource;

public final class ContentInfoBuilderCompat implements ContentInfoBuilder, ContentInfoSource {
    public ClipData clip;
    /**
     * Extras and the link URI are dropped here, unlike AndroidX's builder, which keeps both on the
     * built payload.
     */
    public int source;
    public int flags;

    @Override
    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public void setExtras(Bundle extras) {
    }

    @Override
    public void setLinkUri(Uri uri) {
    }

    @Override
    public ContentInfoCompat toCompat() {
        return new ContentInfoCompat(this);
    }

    @Override
    public int getSource() {
        return source;
    }

    @Override
    public ClipData getClipData() {
        return clip;
    }

    @Override
    public int getFlags() {
        return flags;
    }

    @Override
    public ContentInfo getContentInfo() {
        return null;
    }
}
