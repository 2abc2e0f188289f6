package app.color;

import java.util.Comparator;

// Compares int arrays by their value at a fixed index.
public final class IntArrayComparator implements Comparator {
    /**
     * Must be a valid index in every array compared, or compare throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int column;

    public IntArrayComparator(int column) {
        super();
        this.column = column;
    }

    public int compare(Object o1, Object o2) {
        int[] n1 = (int[]) o1;
        int[] n2 = (int[]) o2;
        int index = column;
        // Integer.compare avoids the overflow that subtracting the two values could cause.
        return Integer.compare(n1[index], n2[index]);
    }
}
