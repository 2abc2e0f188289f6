// Stand-in for library helpers under one name: CameraX's CameraXExecutors.mainThreadExecutor and emoji2's
// MetadataListReader.read.
package helpers;

import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public final class Environment {
    public static Executor mainExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }

    /** The metadata stays in its buffer; readers take a read-only view from its start. */
    public static ByteBuffer readMetadata(ByteBuffer buffer) {
        return buffer.asReadOnlyBuffer();
    }
}
