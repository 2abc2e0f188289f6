/*
 * Uncaught-exception handler that, on the first crash counted by the shared
 * BitmapDecoder.crashCount, builds a report map from the exception chain, sends it through
 * ColorConverter.sendReport, waits a second and exits the process. The constructor works out the
 * wrapped handler, the device id and a package-and-version string once, so the crash path only
 * reads final fields. When crashCount is already positive, or building or sending the report
 * throws, the exception goes to the wrapped handler instead.
 */
package app.color;

import convert.ColorConverter;

import config.ConfigHelper;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;

import base.AppContext;

import imaging.BitmapDecoder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reports the first uncaught exception and then exits the process;
 * later ones are passed on to the previous handler.
 */
final public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previousHandler;
    public final String packName;
    public final String uid;

    /**
     * pName starts as the package name passed through ConfigHelper.orDefault with a fallback; if
     * getPackageInfo succeeds it becomes name plus "-" plus versionName, e.g. package "p" with
     * versionName "v" gives "p-v".
     */
    public CrashHandler(final AppContext app,
                        final Thread.UncaughtExceptionHandler defHandler) {
        super();
        previousHandler = defHandler;
        uid = BitmapDecoder.deviceId(app);
        final PackageManager pm = app.getPackageManager();
        final String name = app.getPackageName();
        String pName = ConfigHelper.orDefault(name, "-unknown");
        try {
            final PackageInfo info = pm.getPackageInfo(name, 0);
            if (info != null) {
                pName = name + "-" + info.versionName;
            }
        } catch (final Exception ignored) {
            // No problem: default pack name will be used instead.
        }
        packName = pName;
    }

    @Override
    public void uncaughtException(final Thread thread,
                                  final Throwable e) {
        // The counter is raised before any reporting work, so a second crash arriving while this
        // one is reported takes the else branch to the previous handler.
        final int counter = BitmapDecoder.crashCount;
        if (counter <= 0) {
            BitmapDecoder.crashCount = counter + 1;
            try {
                // Replaces this thread's policy with one that permits network access, because
                // sendReport runs synchronously on the crashing thread; NoClassDefFoundError is
                // caught for runtimes without the class.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
            } catch (final NoClassDefFoundError ignored) {
                // No problem: go on without setting the thread policy.
            }
            try {
                final String locale = Locale.getDefault().getLanguage();
                Throwable cause = e.getCause();
                final StringBuilder msg = new StringBuilder(e.toString());
                // The message is e.toString() followed by one "<br>at" line per frame of e, then
                // for each cause its toString and only its top frame.
                StackTraceElement[] elements = e.getStackTrace();
                for (final StackTraceElement el : elements) {
                    msg.append("<br>at ").append(el);
                }
                while (cause != null) {
                    elements = cause.getStackTrace();
                    msg.append("<br>Caused by: ").append(cause);
                    if (elements.length > 0) {
                        msg.append("<br>at ").append(elements[0]);
                    }
                    cause = cause.getCause();
                }
                final Map<String, String> map = new HashMap<>();
                // elements was last set inside the cause loop, so with causes the key names the
                // top frame of the innermost cause; e.g. an IllegalStateException whose deepest
                // cause tops out in a.B.run gives "java.lang.IllegalStateException in a.B.run",
                // and a frameless last trace gives just the class name.
                final String eKey = e.getClass().getName();
                map.put("key", elements.length > 0 ?
                        eKey + " in " + elements[0].getClassName() + "." + elements[0].getMethodName() : eKey);
                map.put("msg", msg.toString());
                map.put("s", packName);
                map.put("l", locale);
                map.put("uid", uid);
                ColorConverter.sendReport(map);
            } catch (final Exception ignored) {
                // Report sending failed; forward the exception.
                previousHandler.uncaughtException(thread, e);
                return;
            }
            try {
                // The one-second pause comes before System.exit(0); on this path the previous
                // handler never sees the exception.
                Thread.sleep(1000);
            } catch (final InterruptedException ignored) {
                // Do nothing.
            }
            System.exit(0);
        } else {
            previousHandler.uncaughtException(thread, e);
        }
    }
}
