/*
 * Turns one camera frame into a palette off the UI thread and posts the result back. run decodes
 * the frame to a Bitmap, extracts six colors and hands them to the CameraPalette via
 * runOnUiThread. It then records the frame time, closes the frame and clears
 * CameraPalette.pendingTask.
 */
package app.colorize.ui;

import capture.ActionRunnable;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import wellefen.colorize.CameraPalette;

import support.BitmapDecoder;
import support.ImageSource;
import app.color.ColorUtils;

/** Worker runnable which may submit a resulting palette to the UI thread. */
public final class FrameProcessor implements Runnable {

    // Arguments to run()
    public final CameraPalette palette;
    public final ImageSource frame;
    public final long timestamp;

    public FrameProcessor(CameraPalette palette, ImageSource frame, long timestamp) {
        this.palette = palette;
        this.frame = frame;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {

        final ImageSource frame = this.frame;
        final CameraPalette palette = this.palette;

        try {
            final Bitmap bitmap = BitmapDecoder.toBitmap(frame);
            // The third argument grows with image size: a 1920x1080 frame gives 1920/512 + 2 = 5,
            // and a 480x640 frame gives 640/512 + 2 = 3.
            final ArrayList colors =
                    ColorUtils.extractPalette(bitmap, 6, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 512 + 2);
            // Delegate UI update:
            palette.runOnUiThread(new ActionRunnable(palette, colors, 8));
        } catch (IOException e) {
            // A decode failure skips the palette update but still falls through to the cleanup
            // below.
            Log.e("CameraPalette", "processFrame()", e);
        }
        // These steps run after both success and IOException, so the frame time is recorded, the
        // frame closed and pendingTask released either way.
        palette.lastFrameTime = timestamp;
        frame.close();
        // release lock:
        CameraPalette.pendingTask.lazySet(null);
    }
}
