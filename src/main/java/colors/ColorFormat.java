package colors;

import app.color.ColorUtils;

/** Helpers for the camera's centre-patch colour: histogram peaks and hex text. */
public final class ColorFormat {

    /** The index with the highest count; on a tie the lowest index wins. */
    public static int peakIndex(int[] counts) {
        int peak = 0;
        for (int i = 1; i < counts.length; i++) {
            if (counts[i] > counts[peak]) {
                peak = i;
            }
        }
        return peak;
    }

    /** "#RRGGBB", the form the picker's label shows and returns. */
    public static String toHex(int color) {
        return ColorUtils.toHex(color);
    }
}
