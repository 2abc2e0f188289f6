// Stand-in for AndroidX Core's ActivityRecreator: reflective relaunch handles, used below API 28 only, so left null here.
package recreate;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class RecreateHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Class threadClass;
    public static Field mainThreadField;
    public static Field tokenField;
    public static Method stopMethod;
    public static Method legacyStopMethod;
    public static Method relaunchMethod;
}
