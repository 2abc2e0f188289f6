/*
 * Converts an 8-bit sRGB colour to CIE L*a*b* in three steps: undo the sRGB transfer curve, apply
 * the linear-RGB-to-XYZ matrix scaled by the D65 white, then apply the Lab companding function f.
 */
package colorspace;

/**
 * sRGB (D65) to CIE L*a*b*.
 */
public final class LabConverter {

    /**
     * Writes L* (0..100), a* and b* of the sRGB colour r, g, b (0..255; larger values are
     * extrapolated) into lab[0..2].
     */
    public static void rgbToLab(int r, int g, int b, double[] lab) {
        double rl = linear(r), gl = linear(g), bl = linear(b);
        // linear sRGB to XYZ, each divided by the D65 white point
        double x = (0.4124564 * rl + 0.3575761 * gl + 0.1804375 * bl) / 0.95047;
        // Y needs no division because the white point's Y is 1.
        double y = 0.2126729 * rl + 0.7151522 * gl + 0.0721750 * bl;
        double z = (0.0193339 * rl + 0.1191920 * gl + 0.9503041 * bl) / 1.08883;
        double fx = f(x), fy = f(y), fz = f(z);
        // White gives fy 1 and L* 100; black gives f(0) = 4/29 and L* = 116 * 4/29 - 16 = 0.
        lab[0] = 116.0 * fy - 16.0;
        lab[1] = 500.0 * (fx - fy);
        lab[2] = 200.0 * (fy - fz);
    }

    public static double linear(int channel) {
        double c = channel / 255.0;
        // Below 0.04045 the sRGB curve is a straight line; above it the curve is a 2.4 power.
        return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    public static double f(double t) {
        // (6/29)^3 and 1 / (3 * (6/29)^2)
        return t > 216.0 / 24389.0 ? Math.cbrt(t) : t * 841.0 / 108.0 + 4.0 / 29.0;
    }
}
