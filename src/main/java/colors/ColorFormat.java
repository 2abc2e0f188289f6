/*
 * Finds the most frequent bin of a count histogram.
 */
package colors;

/** Helper for the camera's centre-patch colour: histogram peaks. */
public final class ColorFormat {

    /** The index with the highest count; on a tie the lowest index wins. */
    public static int peakIndex(int[] counts) {
        // Example: {3, 7, 7, 2} gives 1; an empty array gives 0, which is not a valid index of it.
        int peak = 0;
        for (int i = 1; i < counts.length; i++) {
            if (counts[i] > counts[peak]) {
                peak = i;
            }
        }
        return peak;
    }
}
