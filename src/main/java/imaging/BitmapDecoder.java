/*
 * Groups app-wide helpers: installing the crash handler, a random per-installation id kept in
 * preferences, a reduced-size image decode for low memory, and bitmap rotation. apply chains the
 * new handler to whatever handler was set before and refuses to install twice. deviceId creates
 * its id lazily on first call and returns the stored one afterwards.
 */
package imaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.InputStream;
import java.util.UUID;

import androidx.preference.PreferenceManager;

import app.color.CrashHandler;

import base.AppContext;

/**
 * Start-up and image helpers shared by the screens.
 */
public final class BitmapDecoder {

    /**
     * Reports counted so far: the first uncaught exception, or a report that was sent. While it is
     * above zero no further report goes out.
     */
    public static int crashCount = 0;

    /** Installs the CrashHandler as the default uncaught-exception handler, once. */
    public static void apply(AppContext app) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second call would wrap a CrashHandler in another one.
        if (previous instanceof CrashHandler) return;
        if (previous == null) {
            // what the runtime does when no handler is set
            previous = (thread, e) -> {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                e.printStackTrace();
            };
        }
        // The earlier handler, or the printing one built above, is handed to the CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(app, previous));
    }

    /**
     * A random id made on first use and kept in the app's preferences under "briciola" (the key
     * the diagnostic dump leaves out), so reports from one installation can be grouped.
     */
    public static String deviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PreferenceManager.get(context), Context.MODE_PRIVATE);
        String id = prefs.getString("briciola", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so a later call in this process gets the same id.
            prefs.edit().putString("briciola", id).apply();
        }
        return id;
    }

    /**
     * Decodes at a quarter of the size in 16-bit colour, after a full decode ran out of memory.
     * Returns null when the data cannot be decoded or memory still does not suffice.
     */
    public static Bitmap decodeLowMemory(InputStream stream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Each dimension shrinks by 4 and each pixel takes 2 bytes instead of 4: a 4000 by 3000
        // image drops from about 48 MB to about 1.5 MB at 1000 by 750.
        options.inSampleSize = 4;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            // The stream has to start at the beginning of the image data for this decode to read
            // it.
            return BitmapFactory.decodeStream(stream, null, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** The bitmap turned clockwise by degrees. */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The result is a bitmap sized to the rotated bounds, e.g. 90 degrees swaps width and
        // height; true turns on filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
