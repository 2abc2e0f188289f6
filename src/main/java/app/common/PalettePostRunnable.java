/*
 * Delivers an extracted palette to a PalettePanel on the UI thread, then resets the progress and
 * colour state held by the thread's palette.
 */
package app.common;

import android.view.View;

import app.colorize.ui.PaletteExtractorThread;
import wellefen.colorize.UI.PalettePanel;

/**
 * Runs on the panel's thread once PaletteExtractorThread has a palette: shows it on the panel,
 * hides the progress bar and clears the shown color. kind 6 is the only one posted.
 */
public final class PalettePostRunnable implements Runnable {
    public final PaletteExtractorThread thread;
    public final View view;
    public final int[] colors;

    public PalettePostRunnable(PaletteExtractorThread thread, View view, int[] colors, int kind) {
        this.thread = thread;
        this.view = view;
        this.colors = colors;
    }

    @Override
    public void run() {
        // view must be a PalettePanel; any other view type fails here with ClassCastException.
        PalettePanel panel = (PalettePanel) view;
        panel.colors = colors;
        // rebuild drops the cached swatch picture, so the invalidate that follows redraws from the
        // new colors instead of the old bitmap.
        panel.rebuild();
        panel.invalidate();
        thread.palette.setProgressVisible(false);
        thread.palette.resetColors();
    }
}
