/*
 * Compares colours packed as ints, either by HSV hue with lighter first on ties, or by luma alone;
 * the order field picks which.
 */
package app.common;

import android.graphics.Color;

import colors.ColorConverter;

import java.util.Comparator;

/**
 * Orders colors for a palette. Order 1 goes round the hue circle, lighter first on equal hue;
 * order 2 goes from dark to light by luma (0.299 red + 0.587 green + 0.114 blue).
 */
public final class ColorComparator implements Comparator<Integer> {
    /**
     * 1 selects hue order; any other value gives luma order.
     */
    public final int order;

    public ColorComparator(int order) {
        this.order = order;
    }

    public static float luma(int color) {
        return 0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color);
    }

    @Override
    public int compare(Integer a, Integer b) {
        if (order == 1) {
            float[] hsvA = ColorConverter.colorToHsv(Color.red(a), Color.green(a), Color.blue(a));
            float[] hsvB = ColorConverter.colorToHsv(Color.red(b), Color.green(b), Color.blue(b));
            // Greys get hue 0 from ColorConverter.hue, so they tie with pure red and sort among it
            // by luma: white, then red, then black.
            if (hsvA[0] != hsvB[0]) return Float.compare(hsvA[0], hsvB[0]);
            // b is passed before a, so the higher luma comes first.
            return Float.compare(luma(b), luma(a));
        }
        return Float.compare(luma(a), luma(b));
    }
}
