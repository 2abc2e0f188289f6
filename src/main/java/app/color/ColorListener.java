package app.color;

/**
 * Callback for a touch on a colour of the board, a touch where the board has no colour, and
 * dithering.
 */
public interface ColorListener {
    void setColor(int color, int x, int y);
    void onBlankTouch(int action, int x, int y);
    void setDithering(boolean dithering);
}
