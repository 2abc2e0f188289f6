// Stand-in for CameraX's Preview use case: while bound, its PreviewView shows the camera's picture.
package capture;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.camera.view.PreviewView;

public final class PreviewUseCase {
    public PreviewView view;

    public void setSurfaceProvider(PreviewView view) {
        this.view = view;
    }

    /** Shows the picture (null clears it). */
    public void show(Bitmap frame) {
        if (view != null) {
            view.setBackground(frame == null ? null : new BitmapDrawable(view.getResources(), frame));
        }
    }
}
