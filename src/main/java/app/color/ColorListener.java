package app.color;

/**
 * Callback for a solid color, a gradient between two colors, and dithering.
 */
public interface ColorListener {
    void setColor(int r, int g, int b);
    void setGradientColors(int start, int finish, int gradientLength);
    void setDithering(boolean dithering);
}
