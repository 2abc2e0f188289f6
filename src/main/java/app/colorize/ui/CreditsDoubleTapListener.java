/*
 * Builds a diagnostic report when the credits screen is double-tapped and shows it in the info
 * text view, replacing its text. The report lists the app identifier, device maker and model,
 * hardware, SDK level, display size in pixels and density, and two tablet flags from resources. It
 * adds heap and used memory and the installer package, followed by the stored shared preferences.
 * Each double tap rebuilds the whole report from current values.
 */
package app.colorize.ui;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.material.textview.MaterialTextView;

import java.util.Map;
import java.util.Set;

import wellefen.colorize.R;
import wellefen.colorize.ShowCredits;

public final class CreditsDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    public final ShowCredits credits;

    public final MaterialTextView infoView;

    public final SharedPreferences preferences;


    public CreditsDoubleTapListener(ShowCredits host, MaterialTextView infoView, SharedPreferences prefs) {
        this.credits = host;
        this.infoView = infoView;
        this.preferences = prefs;
    }
    @Override
    @SuppressWarnings({"deprecation"})
    public boolean onDoubleTap(MotionEvent ev) {
        // Turning auto-link off before setText keeps the device and preference text from being
        // turned into clickable links.
        infoView.setAutoLinkMask(0);
        StringBuilder builder = new StringBuilder(64);
        int flags = ShowCredits.DEFAULT_FLAGS;
        Runtime runtime = Runtime.getRuntime();

        Resources resources = credits.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        String version = "wellefen.colorize-1.0.2";
        builder.append(version);
        builder.append("\nDevice: ");
        String info = Build.MANUFACTURER;
        builder.append(info);
        builder.append(" ");
        info = Build.MODEL;
        builder.append(info);
        builder.append("\nHardware: ");
        info = Build.HARDWARE;
        builder.append(info);
        builder.append("\nAndroid sdk: ");
        int sdk = Build.VERSION.SDK_INT;
        builder.append(sdk);
        builder.append("\nwidth: ");
        int widthPx = metrics.widthPixels;
        builder.append(widthPx);
        builder.append(", height: ");
        int heightPx = metrics.heightPixels;
        builder.append(heightPx);
        builder.append("\nDpi: ");
        int dpi = metrics.densityDpi;
        builder.append(dpi);
        builder.append(", is_tablet: ");
        boolean tablet = resources.getBoolean(R.bool.is_tablet);
        builder.append(tablet);
        builder.append(", tablet in landscape: ");
        boolean tabletLandscape = resources.getBoolean(R.bool.is_tablet_ho);
        builder.append(tabletLandscape);


        builder.append("\nCurrent heap size: ");
        // Sizes are whole KB from integer division: a totalMemory of 8,388,608 bytes prints as
        // 8192, and used memory is total minus free.
        long size = runtime.totalMemory() / 1024;
        builder.append(size);
        builder.append(" KB\nUsed memory: ");
        size = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        builder.append(size);
        builder.append(" KB\nInstaller: ");
        // A null installer name is appended by StringBuilder as the text null.
        info = credits.getPackageManager().getInstallerPackageName("wellefen.colorize");
        builder.append(info);
        builder.append('\n');

        // Every preference is listed as key=value on its own line, in the map's iteration order,
        // except the entry whose key equals hiddenKey. Null values print as null.
        String hiddenKey = "briciola";
        Map<String, ?> prefs = preferences.getAll();
        // getAll is checked for null before iterating, so the report can still show the device
        // section.
        if (prefs != null) {
            Set<? extends Map.Entry<String, ?>> entries = prefs.entrySet();
            for (Map.Entry<String, ?> entry : entries) {
                String entryKey = entry.getKey();
                if (!entryKey.equals(hiddenKey)) {
                    builder.append(entry.getKey());
                    builder.append('=');
                    Object value = entry.getValue();
                    builder.append(value);
                    builder.append('\n');
                }
            }
        }

        infoView.setText(builder.toString());
        // Returning true consumes the double tap.
        return true;
    }
}
