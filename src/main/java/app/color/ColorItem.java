/*
 * Holds one named colour as immutable public fields: its hex text, its name and its three CIE-Lab
 * components, all set once by the constructor.
 */
package app.color;

/**
 * A named color: its "#RRGGBB" hex, its name and its CIE-Lab values l, a, b.
 */
public final class ColorItem {
    public final String hex;
    public final String name;
    public final double l, a, b;

    public ColorItem(String hex, String name, double l, double a, double b) {
        this.hex = hex;
        this.name = name;
        this.l = l;
        this.a = a;
        this.b = b;
    }
}
