/*
 * Runs one of two UI-thread actions: filling CameraPalette's colour indicators from a list of
 * extracted colours, or completing the future of a camera session update.
 */
package capture;

import futures.FutureCompleter;

import java.util.List;

import wellefen.colorize.CameraPalette;

/**
 * A posted action. Role 8 shows a camera frame's palette in CameraPalette's six indicators; any other role
 * completes a camera session update.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final Object value;
    /**
     * 8 is the palette role; every other value takes the session branch.
     */
    public final int role;

    public ActionRunnable(Object target, Object value, int role) {
        this.target = target;
        this.value = value;
        this.role = role;
    }

    @Override
    public void run() {
        // Role 8 expects target to be a CameraPalette and value a List of Integer colours; any
        // other role expects value to be a FutureCompleter and leaves target unread.
        if (role == 8) {
            CameraPalette palette = (CameraPalette) target;
            List colors = (List) value;
            // Example: 4 colours and 6 indicators give count 4; 10 colours fill only the 6
            // indicators.
            int count = Math.min(colors.size(), palette.indicatorColors.length);
            for (int i = 0; i < palette.indicatorColors.length; i++) {
                // Slots beyond the extracted colours are cleared, as in PaletteExtractorThread.
                int color = i < count ? (Integer) colors.get(i) : 0;
                palette.indicatorColors[i] = color;
                palette.indicatorViews[i].setBackgroundColor(color);
            }
            // The colour count; confirm returns the colours only when it is positive.
            palette.selectedIndex = count;
        } else {
            // The session config takes effect at once, so the update is complete.
            ((FutureCompleter) value).complete(null);
        }
    }
}
