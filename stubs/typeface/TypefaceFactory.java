// Stand-in for AndroidX core's TypefaceCompat implementation: a typeface from the first font file.
package typeface;

import android.content.Context;
import android.graphics.Typeface;

import fonts.FontEntry;

public final class TypefaceFactory {
    public static final TypefaceFactory impl = new TypefaceFactory();

    public Typeface createFromFonts(Context context, FontEntry[] fonts, int style) {
        // Uses fonts[0]; AndroidX picks the closest style match.
        return fonts.length == 0 ? null : Typeface.create(Typeface.createFromFile(fonts[0].uri.getPath()), style);
    }
}
