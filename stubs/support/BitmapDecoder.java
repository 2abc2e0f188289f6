// Stand-in for library helpers under one name: CameraX's ImageProxy.toBitmap, emoji2's font-file mapping
// (TypefaceCompatUtil.mmap) and emoji2's metadata-load callback.
package support;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.media.FontMetadata;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class BitmapDecoder {
    public static Bitmap toBitmap(ImageSource image) throws IOException {
        if (image.closed) {
            throw new IOException("Image is already closed");
        }
        // Hands back the stored bitmap as it is, with no conversion from image planes as
        // ImageProxy.toBitmap does.
        return image.bitmap;
    }

    /** Maps the font file read-only; null when it cannot be opened. */
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r");
             FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            FileChannel channel = in.getChannel();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public void onLoaded(FontMetadata metadata) {
    }

    public void onFailed(Throwable failure) {
    }
}
