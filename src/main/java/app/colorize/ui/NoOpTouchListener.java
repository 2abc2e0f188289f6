/*
 * Touch listener that observes events without acting on them. Both branches read the action and
 * return false, so the touch is never consumed and the view's own handling continues.
 */
package app.colorize.ui;

import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicReference;

import wellefen.colorize.CameraPalette;
import wellefen.colorize.CameraPicker;

public final class NoOpTouchListener implements View.OnTouchListener {

    public final int kind;

    public NoOpTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        switch(kind) {
            default:
                int lensFacing = CameraPicker.DEFAULT_LENS_FACING;
                int action = event.getAction();
                result = false;
                break;
            case 0:
                AtomicReference ref = CameraPalette.pendingTask;
                action = event.getAction();
                result = false;
                break;
        }
        // false tells the view system the event was not handled here.
        return result;
    }
}
