package app.colorize.ui;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.color.ColorUtils;
import wellefen.colorize.FilePicker;
import wellefen.colorize.R;
import wellefen.colorize.ShowCredits;

/**
 * Touch handler with three roles chosen by mode. Mode 0 picks pixels from the FilePicker image.
 * Mode 1 forwards to a GestureDetector. Any other mode times releases on target.
 */
public final class MultiModeTouchListener implements View.OnTouchListener {
    private final int mode;
    private final Object target;

    public MultiModeTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FilePicker picker;
        Matrix matrix;
        float[] floatArray;
        int i;
        int flag;
        switch (mode) {
            case 0:
                flag = FilePicker.DEFAULT_FLAG;
                picker = (FilePicker) target;
                // Only ACTION_DOWN (0) picks, and only once a bitmap is loaded.
                if (event.getAction() == 0 && picker.bitmap != null) {
                    float x = event.getX();
                    float y2 = event.getY();
                    // map the touch point from view coordinates into bitmap coordinates
                    matrix = new Matrix();
                    picker.imageView.getImageMatrix().invert(matrix);
                    floatArray = new float[]{x, y2};
                    matrix.mapPoints(floatArray);
                    i = (int) floatArray[0];
                    int pickPointY = (int) floatArray[1];
                    // A mapped point can fall outside the bitmap, for example on margins around
                    // the image. Such points are skipped so getPixel is never called out of range.
                    if (i >= 0 && i < picker.bitmap.getWidth() && pickPointY >= 0 && pickPointY < picker.bitmap.getHeight()) {
                        i = picker.bitmap.getPixel(i, pickPointY);
                        ((TextView) picker.findViewById(R.id.txt_hexvalue)).setText(ColorUtils.toHex(i));
                        ((ImageView) picker.findViewById(R.id.current_color)).setBackgroundColor(i);
                    }
                }
                // The event is always consumed, even when no bitmap is loaded.
                return true;
            case 1:
                flag = ShowCredits.DEFAULT_FLAGS;
                ((GestureDetector) target).onTouchEvent(event);
                // Returns false so the view's own touch handling still runs after the detector
                // sees the event.
                return false;
            default:
                com.google.android.material.textfield.DropdownMenuEndIconDelegate handler = (com.google.android.material.textfield.DropdownMenuEndIconDelegate) target;
                // Only ACTION_UP (1) is handled.
                if (event.getAction() == 1) {
                    // a release outside the 300 ms window after the last activation clears the flag first
                    boolean expired = true;
                    long uptimeMillis = SystemClock.uptimeMillis() - handler.dropdownPopupActivatedAt;
                    // Example: last activation at 1000 ms and release at 1250 gives 250, so the
                    // flag is kept. A release at 1400 gives 400 and clears it. A negative
                    // difference also counts as expired.
                    if (uptimeMillis >= 0 && uptimeMillis <= 300L) {
                        expired = false;
                    }
                    if (expired) {
                        handler.dropdownPopupDirty = false;
                    }
                    handler.showHideDropdown();
                    // The flag and time are set after u() runs, so the next release is measured
                    // from this one.
                    handler.dropdownPopupDirty = true;
                    handler.dropdownPopupActivatedAt = SystemClock.uptimeMillis();
                }
                return false;
        }
    }
}
