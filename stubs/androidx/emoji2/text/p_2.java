// Stand-in for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader. No font provider is
// installed here, so fetching finds no font.
package androidx.emoji2.text;

import android.content.Context;

import emoji.FontLoaderHelper;
import fonts.FontEntry;
import support.BitmapDecoder;

public final class p_2 {
    public Context M;
    public FontLoaderHelper O;
    public final Object P = new Object();
    public BitmapDecoder T;

    /** retrieveFontInfo */
    public FontEntry c() {
        FontEntry font = new FontEntry();
        font.resultCode = 1;
        return font;
    }

    /** cleanUp: the callback is dropped. */
    public void a() {
        synchronized (P) {
            T = null;
        }
    }
}
