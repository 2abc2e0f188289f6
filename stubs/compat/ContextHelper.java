// Stand-in for AndroidX Core's ContextCompat/ActivityCompat permission and executor helpers.
package compat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.concurrent.Executor;

public final class ContextHelper {
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static Executor mainExecutor(Context context) {
        return context.getMainExecutor();
    }

    /** Whether to explain the camera permission, the one the screens calling this ask for. */
    public static boolean shouldShowRationale(Activity activity) {
        return activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
