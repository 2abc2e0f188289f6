/*
 * Consumes every double tap by returning true from onDoubleTap. All other gestures keep
 * SimpleOnGestureListener's default behaviour.
 */
package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import touch.GestureHost;

public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final GestureHost owner;

    public DoubleTapListener(GestureHost owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // Consume double taps; the coordinates are read but not used
        float x = e.getX();
        float y = e.getY();
        return true;
    }
}
