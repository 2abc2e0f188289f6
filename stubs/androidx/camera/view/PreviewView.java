// Stand-in for CameraX's PreviewView: the bound preview shows the camera's picture as this view's background.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView getSurfaceProvider() {
        // Returns the view itself, not a library Preview.SurfaceProvider.
        return this;
    }
}
