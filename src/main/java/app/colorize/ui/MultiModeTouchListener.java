/*
 * Serves three touch behaviors chosen by mode, where target holds whatever that mode needs. Mode 0
 * treats target as the file picker: on a press it turns the touch into a bitmap pixel and shows
 * that pixel's hex value and swatch. Mode 1 forwards each event to a GestureDetector. Any other
 * mode toggles a dropdown popup on release, keeping a dirty flag and an activation time on the
 * delegate between calls. Because of that shared state, the outcome of one release depends on when
 * the previous one happened.
 */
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
        float[] point;
        int pixel;
        int flag;
        switch (mode) {
            case 0:
                flag = FilePicker.DEFAULT_FLAG;
                picker = (FilePicker) target;
                // Only the initial press is sampled, so moves and releases are ignored. Nothing
                // happens until a bitmap is loaded.
                if (event.getAction() == MotionEvent.ACTION_DOWN && picker.bitmap != null) {
                    float x = event.getX();
                    float y = event.getY();
                    // map the touch point from view coordinates into bitmap coordinates
                    matrix = new Matrix();
                    // The inverted image matrix undoes the view's scaling and offset. For example,
                    // with the image drawn at scale 2 and offset 10, a touch at x=50 maps to
                    // bitmap x=20.
                    picker.imageView.getImageMatrix().invert(matrix);
                    point = new float[]{x, y};
                    matrix.mapPoints(point);
                    // The cast truncates toward zero, so -0.5 becomes 0 and passes the bounds
                    // check below.
                    pixel = (int) point[0];
                    int pickPointY = (int) point[1];
                    // Touches on the view outside the drawn image map beyond the bitmap and are
                    // skipped, because getPixel() throws for out-of-range coordinates.
                    if (pixel >= 0 && pixel < picker.bitmap.getWidth() && pickPointY >= 0 && pickPointY < picker.bitmap.getHeight()) {
                        pixel = picker.bitmap.getPixel(pixel, pickPointY);
                        ((TextView) picker.findViewById(R.id.txt_hexvalue)).setText(ColorUtils.toHex(pixel));
                        ((ImageView) picker.findViewById(R.id.current_color)).setBackgroundColor(pixel);
                    }
                }
                // Returning true consumes the event, so the view keeps receiving the rest of the
                // gesture.
                return true;
            case 1:
                flag = ShowCredits.DEFAULT_FLAGS;
                ((GestureDetector) target).onTouchEvent(event);
                // Returning false leaves the event unconsumed, so the view's own handling still
                // runs after the detector has seen it.
                return false;
            default:
                com.google.android.material.textfield.DropdownMenuEndIconDelegate delegate = (com.google.android.material.textfield.DropdownMenuEndIconDelegate) target;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // a release outside the 300 ms window after the last activation clears the flag first
                    boolean expired = true;
                    long sinceActivation = SystemClock.uptimeMillis() - delegate.dropdownPopupActivatedAt;
                    // For example, a release 200 ms after the last activation keeps the flag as it
                    // is. A release at 450 ms, or a negative difference, clears the flag before
                    // the toggle.
                    if (sinceActivation >= 0 && sinceActivation <= 300L) {
                        expired = false;
                    }
                    if (expired) {
                        delegate.dropdownPopupDirty = false;
                    }
                    delegate.showHideDropdown();
                    // The flag and time are set after showHideDropdown() runs, so the next
                    // release is measured from this one.
                    delegate.dropdownPopupDirty = true;
                    delegate.dropdownPopupActivatedAt = SystemClock.uptimeMillis();
                }
                return false;
        }
    }
}
