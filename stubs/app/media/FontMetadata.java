// Stand-in for emoji2's MetadataRepo: the emoji typeface and its metadata.
package app.media;

import android.graphics.Typeface;

public final class FontMetadata {
    public FontMetadata(Typeface typeface, Object metadata) {
    }
}
