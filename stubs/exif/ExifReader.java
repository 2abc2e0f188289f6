// Stand-in for AndroidX ExifInterface, reading through the platform's android.media.ExifInterface.
package exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public final class ExifReader {
    /** The platform reader has already decoded values in the file's byte order. */
    public final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    private final ExifInterface exif;

    public ExifReader(InputStream in) throws IOException {
        exif = new ExifInterface(in);
    }

    /** The tag's value, or null when the image has none. */
    public ExifEntry getAttribute(String tag) {
        String value = exif.getAttribute(tag);
        return value == null ? null : new ExifEntry(value);
    }
}
