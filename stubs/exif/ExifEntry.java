// Stand-in for AndroidX ExifInterface's ExifAttribute: one tag's value.
package exif;

import java.nio.ByteOrder;

public final class ExifEntry {
    public final String value;

    public ExifEntry(String value) {
        this.value = value;
    }

    /** Throws NumberFormatException for a value that is not a number. */
    public int intValue(ByteOrder order) {
        // Parses the text and ignores the byte order, unlike ExifAttribute.
        return Integer.parseInt(value.trim());
    }
}
