// Stand-in for CameraX's ImageProxy: one analysed frame, here already a decoded picture.
package support;

import android.graphics.Bitmap;

public final class ImageSource implements ClosableResource {
    public final Bitmap bitmap;
    public boolean closed;

    public ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void close() {
        closed = true;
    }
}
