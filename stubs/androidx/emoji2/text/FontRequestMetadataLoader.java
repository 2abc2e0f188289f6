// Stand-in for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader. No font provider is
// installed here, so fetching finds no font.
package androidx.emoji2.text;

import android.content.Context;

import emoji.FontLoaderHelper;
import fonts.FontEntry;
import support.BitmapDecoder;

public final class FontRequestMetadataLoader {
    public Context context;
    public FontLoaderHelper fontProviderHelper;
    public final Object lock = new Object();
    public BitmapDecoder callback;

    public FontEntry retrieveFontInfo() {
        // Queries no font provider, unlike the library, which fetches fonts here.
        FontEntry font = new FontEntry();
        font.resultCode = 1;
        return font;
    }

    /** The callback is dropped. */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
