/*
 * Pads the view it is attached to by the combined system-bar and display-cutout insets.
 */
package insets;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

/**
 * Edge-to-edge padding of a screen's decor view: the system bars and the display cutout become
 * its padding, so the content stays clear of them. kind (the screen that set it) is not used.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public InsetsListener(int kind) {
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // With both types in one mask each side gets the larger of the two, e.g. a cutout taller
        // than the status bar sets the top padding.
        Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Returning CONSUMED keeps the insets from reaching child views, so the padding is not
        // applied twice.
        return WindowInsets.CONSUMED;
    }
}
