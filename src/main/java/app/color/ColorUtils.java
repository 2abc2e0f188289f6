/*
 * Static helpers for naming colors, extracting palettes, formatting and parsing color text,
 * storing the user's color and theme, and small UI actions such as copy, share and the color info
 * dialog. Naming runs from showColorInfo to findNamedColor, which calls findClosestColor over the
 * table that getNamedColors builds once into the shared namedColors list; every later lookup reads
 * that same list. extractPalette samples a bitmap and median-cuts the samples on its own, sharing
 * no state with the rest. The preference helpers use the "user_color" and "theme" keys of whatever
 * SharedPreferences they are given. applyNightModeFromPrefs also changes AppCompatDelegate's
 * process-wide default night mode and pushes the change to live delegates.
 */
package app.color;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDelegateImpl;

import colorpicker.ColorInfoDialog;

import stats.StatsHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import androidx.core.os.LocaleListCompat;
import app.locale.LocaleListWrapper;

import com.google.android.material.snackbar.Snackbar;
import wellefen.colorize.R;

/**
 * Only static members, so callers use the class directly and never need an instance.
 */
public abstract class ColorUtils {
    /**
     * Shared cache of ColorItem entries for the whole process. It stays empty until the first
     * getNamedColors call fills it. Because getNamedColors returns this same list, anything a
     * caller adds or removes changes every later name lookup.
     */
    public static final ArrayList namedColors;

    static {
        namedColors = new ArrayList();
    }

    /**
     * Masking with 16777215 keeps the low 24 bits, so alpha is dropped and the result is always
     * six uppercase hex digits. For example, 0xFF112233 becomes "#112233" and 0x00000000 becomes
     * "#000000".
     */
    public static String toHex(int color) {
        return String.format("#%06X", Integer.valueOf(color & 16777215));
    }

    /**
     * The clip is labelled with the R.string.color text. A short Snackbar is then anchored to view
     * to confirm the copy, so view must be attached to a layout the Snackbar can find.
     */
    public static void copyToClipboard(String text, Context context, View view) {
        ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(context.getString(R.string.color), text));
        Snackbar.make(view, context.getString(R.string.color_copied), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Nearest entry by distance between the three values that rgbToLab writes into lab and each
     * item's l, a, b.
     */
    public static ColorItem findClosestColor(int red, int green, int blue, ArrayList colors) {
        // rgbToLab fills this array in place with the three coordinates that are compared against
        // each item's l, a and b.
        double[] lab = new double[3];
        colorspace.LabConverter.rgbToLab(red, green, blue, lab);
        Iterator it = colors.iterator();
        ColorItem closest = null;
        // Starting from Double.MAX_VALUE means the first item always wins its comparison. An empty
        // list therefore returns null, and callers that read .name right away depend on a
        // non-empty list.
        double closestDistance = Double.MAX_VALUE;
        while (it.hasNext()) {
            ColorItem item = (ColorItem) it.next();
            double dl = lab[0] - item.l;
            double da = lab[1] - item.a;
            double db = lab[2] - item.b;
            // Squared Euclidean distance. Skipping the square root keeps the same ordering and
            // saves work.
            double distance = (da * da) + (dl * dl) + (db * db);
            // The comparison is strict, so on a tie the earlier item is kept. Aqua and Cyan have
            // identical values, so Aqua is always returned and Cyan never is. The same happens
            // with Fuchsia over Magenta.
            if (distance < closestDistance) {
                closest = item;
                closestDistance = distance;
            }
        }
        return closest;
    }

    /**
     * The result's name can only be built from a table entry: either the plain nearest name, or
     * that name behind the localized tint prefix when the color had to be brightened.
     */
    public static ColorItem findNamedColor(int red, int green, int blue, Context context) {
        ColorItem match = findClosestColor(red, green, blue, getNamedColors());
        boolean brightened;
        // Near-black colors are matched again at doubled intensity and the result gets a prefix
        if (match.name.equals("Black")) {
            red <<= 1;
            green <<= 1;
            blue <<= 1;
            match = findClosestColor(red, green, blue, getNamedColors());
            brightened = true;
        } else {
            brightened = false;
        }
        if (match.name.equals("Black")) {
            match = findClosestColor(red << 1, green << 1, blue << 1, getNamedColors());
        }
        // The prefix is added only when brightening happened and moved the match away from Black.
        // A color that is Black at every intensity comes back as the plain table entry.
        if (brightened && !match.name.equals("Black")) {
            StringBuilder sb = new StringBuilder();
            int sdk = Build.VERSION.SDK_INT;
            LocaleListCompat appLocales;
            // Gets the app-level locale list so that the prefix can be shown in the language
            // chosen for the app. From API 33 it is read from the platform locale service through
            // AppCompat's helper, and it is empty if the service is missing.
            if (sdk >= 33) {
                Object localeManager = context.getSystemService("locale");
                if (localeManager != null) {
                    LocaleList localeList = androidx.appcompat.app.AppCompatDelegate.Api33Impl.localeManagerGetApplicationLocales(localeManager);
                    appLocales = new LocaleListCompat(new LocaleListWrapper(localeList));
                } else {
                    appLocales = LocaleListCompat.EMPTY;
                }
            } else {
                // Below API 33 the locales come from AppCompat's own stored locale tags instead of
                // the platform.
                appLocales = LocaleListCompat.forLanguageTags(androidx.appcompat.app.AppLocalesStorageHelper.readLocales(context));
            }
            // The context is replaced only on API 32 and below when an app locale is set. On API
            // 33 and above the list is read, but the caller's context is used unchanged for the
            // string lookup.
            if (sdk <= 32 && !appLocales.impl.isEmpty()) {
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                // From API 24 the whole locale list is copied into the configuration. Older
                // versions can hold one locale only, so only the first entry is used there.
                if (sdk >= 24) {
                    androidx.core.os.ConfigurationCompat.setLocales(configuration, appLocales);
                } else {
                    app.locale.LocaleWrapper localeWrapper = appLocales.impl;
                    if (!localeWrapper.isEmpty()) {
                        configuration.setLocale(localeWrapper.get(0));
                    }
                }
                // createConfigurationContext returns a new context with the overridden locale. The
                // caller's context and its resources are not changed; only the getString call
                // below sees the new locale.
                context = context.createConfigurationContext(configuration);
            }
            sb.append(context.getString(R.string.color_tint_prefix));
            sb.append(" ");
            sb.append(match.name);
            // A new item keeps the matched entry's hex and Lab values and changes only the name.
            // The shared cached entry is not modified.
            match = new ColorItem(match.hex, sb.toString(), match.l, match.a, match.b);
        }
        return match;
    }

    /**
     * Returns null when the key is absent, so a stored value of 0 can be told apart from "never
     * saved". The 0 passed as default is never returned in the absent case.
     */
    public static Integer loadUserColor(SharedPreferences sharedPreferences) {
        if (sharedPreferences.contains("user_color")) {
            return Integer.valueOf(sharedPreferences.getInt("user_color", 0));
        }
        return null;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot parse, and the catch
     * turns that into the "invalid" Snackbar on view.
     */
    public static void showColorInfo(String colorText, FragmentManager fragmentManager, View view, Context context) {
        ColorInfoDialog dialog;
        try {
            int color = Color.parseColor(colorText);
            // The name is looked up before the showing flag is checked, so the lookup runs even
            // when no dialog will be opened.
            String colorName = findNamedColor(Color.red(color), Color.green(color), Color.blue(color), context).name;
            // ColorInfoDialog.sShowing is a static flag shared by all callers. It is set before
            // show() is called, so a second call made while it is true opens no second dialog.
            // Nothing here sets it back to false.
            if (!ColorInfoDialog.sShowing) {
                dialog = new ColorInfoDialog();
                ColorInfoDialog.sShowing = true;
                Bundle bundle = new Bundle();
                // The dialog receives its inputs only through these argument keys, so a dialog
                // rebuilt by the FragmentManager gets them back as well.
                bundle.putInt("color", color);
                bundle.putString("colorName", colorName);
                bundle.putString("href", "");
                dialog.setArguments(bundle);
            } else {
                dialog = null;
            }
            if (dialog != null) {
                dialog.show(fragmentManager, "color_info_dialog");
            }
        } catch (IllegalArgumentException unused) {
            Snackbar.make(view, context.getString(R.string.color_invalid), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when the camera service exists and lists at least one camera id. A missing
     * service or a CameraAccessException both give false.
     */
    public static boolean hasCamera(StatsHolder statsHolder) {
        try {
            CameraManager cameraManager = (CameraManager) statsHolder.getSystemService("camera");
            return (cameraManager == null || cameraManager.getCameraIdList().length <= 0) ? false : true;
        } catch (CameraAccessException unused) {
            return false;
        } catch (RuntimeException unused) {
            // Other failures of the camera query still count as having a camera
            return true;
        }
    }

    /**
     * Lazy initialisation: the table is built on the first call, when the list is empty, and the
     * same list is returned afterwards. Entry order matters, because findClosestColor keeps the
     * earlier entry on ties. Each entry holds a hex string, a name and three coordinates in the
     * same space as rgbToLab's output; for example, Black is 0,0,0 and White is 100 with near-zero
     * a and b.
     */
    public static ArrayList getNamedColors() {
        ArrayList arrayList = namedColors;
        if (!arrayList.isEmpty()) {
            return arrayList;
        }
        arrayList.add(new ColorItem("#F0F8FF", "AliceBlue", 97.179d, -1.343d, -4.273d));
        arrayList.add(new ColorItem("#FAEBD7", "AntiqueWhite", 93.731d, 1.843d, 11.517d));
        arrayList.add(new ColorItem("#00FFFF", "Aqua", 91.117d, -48.08d, -14.138d));
        arrayList.add(new ColorItem("#7FFFD4", "Aquamarine", 92.036d, -45.521d, 9.712d));
        arrayList.add(new ColorItem("#F0FFFF", "Azure", 98.933d, -4.875d, -1.698d));
        arrayList.add(new ColorItem("#F5F5DC", "Beige", 95.949d, -4.189d, 12.04d));
        arrayList.add(new ColorItem("#FFE4C4", "Bisque", 92.012d, 4.434d, 19.003d));
        arrayList.add(new ColorItem("#000000", "Black", 0.0d, 0.0d, 0.0d));
        arrayList.add(new ColorItem("#FFEBCD", "BlanchedAlmond", 93.919d, 2.134d, 17.017d));
        arrayList.add(new ColorItem("#0000FF", "Blue", 32.303d, 79.197d, -107.864d));
        arrayList.add(new ColorItem("#8A2BE2", "BlueViolet", 42.188d, 69.858d, -74.774d));
        arrayList.add(new ColorItem("#A52A2A", "Brown", 37.522d, 49.7d, 30.54d));
        arrayList.add(new ColorItem("#DEB887", "BurlyWood", 77.017d, 7.052d, 30.013d));
        arrayList.add(new ColorItem("#5F9EA0", "CadetBlue", 61.155d, -19.675d, -7.427d));
        arrayList.add(new ColorItem("#7FFF00", "Chartreuse", 89.874d, -68.069d, 85.782d));
        arrayList.add(new ColorItem("#D2691E", "Chocolate", 55.986d, 37.058d, 56.744d));
        arrayList.add(new ColorItem("#FF7F50", "Coral", 67.29d, 45.362d, 47.49d));
        arrayList.add(new ColorItem("#6495ED", "CornflowerBlue", 61.928d, 9.343d, -49.306d));
        arrayList.add(new ColorItem("#FFF8DC", "Cornsilk", 97.455d, -2.214d, 14.284d));
        arrayList.add(new ColorItem("#DC143C", "Crimson", 47.03d, 70.936d, 33.595d));
        arrayList.add(new ColorItem("#00FFFF", "Cyan", 91.117d, -48.08d, -14.138d));
        arrayList.add(new ColorItem("#00008B", "DarkBlue", 14.757d, 50.429d, -68.683d));
        arrayList.add(new ColorItem("#008B8B", "DarkCyan", 52.208d, -30.615d, -9.003d));
        arrayList.add(new ColorItem("#B8860B", "DarkGoldenRod", 59.219d, 9.866d, 62.734d));
        arrayList.add(new ColorItem("#A9A9A9", "DarkGray", 69.238d, 0.004d, -0.008d));
        arrayList.add(new ColorItem("#006400", "DarkGreen", 36.204d, -43.371d, 41.859d));
        arrayList.add(new ColorItem("#BDB76B", "DarkKhaki", 73.381d, -8.787d, 39.288d));
        arrayList.add(new ColorItem("#8B008B", "DarkMagenta", 32.597d, 62.564d, -38.742d));
        arrayList.add(new ColorItem("#556B2F", "DarkOliveGreen", 42.234d, -18.828d, 30.597d));
        arrayList.add(new ColorItem("#FF8C00", "DarkOrange", 69.481d, 36.831d, 75.495d));
        arrayList.add(new ColorItem("#9932CC", "DarkOrchid", 43.379d, 65.166d, -60.109d));
        arrayList.add(new ColorItem("#8B0000", "DarkRed", 28.085d, 51.01d, 41.295d));
        arrayList.add(new ColorItem("#E9967A", "DarkSalmon", 69.853d, 28.179d, 27.705d));
        arrayList.add(new ColorItem("#8FBC8F", "DarkSeaGreen", 72.087d, -23.818d, 18.032d));
        arrayList.add(new ColorItem("#483D8B", "DarkSlateBlue", 30.829d, 26.058d, -42.089d));
        arrayList.add(new ColorItem("#2F4F4F", "DarkSlateGray", 31.256d, -11.717d, -3.727d));
        arrayList.add(new ColorItem("#00CED1", "DarkTurquoise", 75.293d, -40.036d, -13.519d));
        arrayList.add(new ColorItem("#9400D3", "DarkViolet", 39.579d, 76.336d, -70.378d));
        arrayList.add(new ColorItem("#FF1493", "DeepPink", 55.954d, 84.556d, -5.715d));
        arrayList.add(new ColorItem("#00BFFF", "DeepSkyBlue", 72.549d, -17.648d, -42.548d));
        arrayList.add(new ColorItem("#696969", "DimGray", 44.414d, 0.003d, -0.005d));
        arrayList.add(new ColorItem("#1E90FF", "DodgerBlue", 59.382d, 9.97d, -63.395d));
        arrayList.add(new ColorItem("#B22222", "FireBrick", 39.113d, 55.928d, 37.649d));
        arrayList.add(new ColorItem("#FFFAF0", "FloralWhite", 98.401d, -0.032d, 5.366d));
        arrayList.add(new ColorItem("#228B22", "ForestGreen", 50.594d, -49.586d, 45.016d));
        arrayList.add(new ColorItem("#FF00FF", "Fuchsia", 60.32d, 98.254d, -60.843d));
        arrayList.add(new ColorItem("#DCDCDC", "Gainsboro", 87.761d, 0.005d, -0.009d));
        arrayList.add(new ColorItem("#F8F8FF", "GhostWhite", 97.757d, 1.253d, -3.356d));
        arrayList.add(new ColorItem("#FFD700", "Gold", 86.929d, -1.924d, 87.137d));
        arrayList.add(new ColorItem("#DAA520", "GoldenRod", 70.816d, 8.525d, 68.765d));
        arrayList.add(new ColorItem("#808080", "Gray", 53.585d, 0.003d, -0.006d));
        arrayList.add(new ColorItem("#008000", "Green", 46.229d, -51.7d, 49.898d));
        arrayList.add(new ColorItem("#ADFF2F", "GreenYellow", 91.958d, -52.484d, 81.866d));
        arrayList.add(new ColorItem("#F0FFF0", "HoneyDew", 98.566d, -7.561d, 5.466d));
        arrayList.add(new ColorItem("#FF69B4", "HotPink", 65.482d, 64.251d, -10.66d));
        arrayList.add(new ColorItem("#CD5C5C", "IndianRed", 53.391d, 44.836d, 22.11d));
        arrayList.add(new ColorItem("#4B0082", "Indigo", 20.47d, 51.695d, -53.32d));
        arrayList.add(new ColorItem("#FFFFF0", "Ivory", 99.64d, -2.547d, 7.153d));
        arrayList.add(new ColorItem("#F0E68C", "Khaki", 90.327d, -9.009d, 44.974d));
        arrayList.add(new ColorItem("#E6E6FA", "Lavender", 91.828d, 3.714d, -9.672d));
        arrayList.add(new ColorItem("#FFF0F5", "LavenderBlush", 96.068d, 5.893d, -0.604d));
        arrayList.add(new ColorItem("#7CFC00", "LawnGreen", 88.878d, -67.859d, 84.955d));
        arrayList.add(new ColorItem("#FFFACD", "LemonChiffon", 97.648d, -5.424d, 22.225d));
        arrayList.add(new ColorItem("#ADD8E6", "LightBlue", 83.814d, -10.886d, -11.485d));
        arrayList.add(new ColorItem("#F08080", "LightCoral", 66.153d, 42.817d, 19.548d));
        arrayList.add(new ColorItem("#E0FFFF", "LightCyan", 97.868d, -9.939d, -3.385d));
        arrayList.add(new ColorItem("#FAFAD2", "LightGoldenRodYellow", 97.369d, -6.478d, 19.229d));
        arrayList.add(new ColorItem("#D3D3D3", "LightGray", 84.556d, 0.005d, -0.009d));
        arrayList.add(new ColorItem("#90EE90", "LightGreen", 86.55d, -46.328d, 36.945d));
        arrayList.add(new ColorItem("#FFB6C1", "LightPink", 81.053d, 27.969d, 5.025d));
        arrayList.add(new ColorItem("#FFA07A", "LightSalmon", 74.703d, 31.483d, 34.542d));
        arrayList.add(new ColorItem("#20B2AA", "LightSeaGreen", 65.788d, -37.509d, -6.336d));
        arrayList.add(new ColorItem("#87CEFA", "LightSkyBlue", 79.725d, -10.823d, -28.51d));
        arrayList.add(new ColorItem("#778899", "LightSlateGray", 55.917d, -2.243d, -11.115d));
        arrayList.add(new ColorItem("#B0C4DE", "LightSteelBlue", 78.452d, -1.276d, -15.22d));
        arrayList.add(new ColorItem("#FFFFE0", "LightYellow", 99.285d, -5.104d, 14.829d));
        arrayList.add(new ColorItem("#00FF00", "Lime", 87.737d, -86.185d, 83.181d));
        arrayList.add(new ColorItem("#32CD32", "LimeGreen", 72.609d, -67.127d, 61.437d));
        arrayList.add(new ColorItem("#FAF0E6", "Linen", 95.311d, 1.682d, 6.012d));
        arrayList.add(new ColorItem("#FF00FF", "Magenta", 60.32d, 98.254d, -60.843d));
        arrayList.add(new ColorItem("#800000", "Maroon", 25.531d, 48.055d, 38.06d));
        arrayList.add(new ColorItem("#66CDAA", "MediumAquaMarine", 75.693d, -38.332d, 8.303d));
        arrayList.add(new ColorItem("#0000CD", "MediumBlue", 24.976d, 67.184d, -91.503d));
        arrayList.add(new ColorItem("#BA55D3", "MediumOrchid", 53.642d, 59.073d, -47.415d));
        arrayList.add(new ColorItem("#9370DB", "MediumPurple", 54.975d, 36.808d, -50.099d));
        arrayList.add(new ColorItem("#3CB371", "MediumSeaGreen", 65.273d, -48.217d, 24.287d));
        arrayList.add(new ColorItem("#7B68EE", "MediumSlateBlue", 52.158d, 41.08d, -65.405d));
        arrayList.add(new ColorItem("#00FA9A", "MediumSpringGreen", 87.341d, -70.684d, 32.459d));
        arrayList.add(new ColorItem("#48D1CC", "MediumTurquoise", 76.883d, -37.354d, -8.361d));
        arrayList.add(new ColorItem("#C71585", "MediumVioletRed", 44.762d, 71.007d, -15.182d));
        arrayList.add(new ColorItem("#191970", "MidnightBlue", 15.86d, 31.72d, -49.578d));
        arrayList.add(new ColorItem("#F5FFFA", "MintCream", 99.157d, -4.158d, 1.236d));
        arrayList.add(new ColorItem("#FFE4E1", "MistyRose", 92.656d, 8.752d, 4.826d));
        arrayList.add(new ColorItem("#FFE4B5", "Moccasin", 91.722d, 2.442d, 26.352d));
        arrayList.add(new ColorItem("#FFDEAD", "NavajoWhite", 90.1d, 4.513d, 28.264d));
        arrayList.add(new ColorItem("#000080", "Navy", 12.975d, 47.508d, -64.704d));
        arrayList.add(new ColorItem("#FDF5E6", "OldLace", 96.78d, 0.175d, 8.157d));
        arrayList.add(new ColorItem("#808000", "Olive", 51.868d, -12.931d, 56.677d));
        arrayList.add(new ColorItem("#6B8E23", "OliveDrab", 54.651d, -28.223d, 49.691d));
        arrayList.add(new ColorItem("#FFA500", "Orange", 74.932d, 23.936d, 78.956d));
        arrayList.add(new ColorItem("#FF4500", "OrangeRed", 57.575d, 67.795d, 68.971d));
        arrayList.add(new ColorItem("#DA70D6", "Orchid", 62.801d, 55.294d, -34.418d));
        arrayList.add(new ColorItem("#EEE8AA", "PaleGoldenRod", 91.14d, -7.347d, 30.964d));
        arrayList.add(new ColorItem("#98FB98", "PaleGreen", 90.751d, -48.296d, 38.523d));
        arrayList.add(new ColorItem("#AFEEEE", "PaleTurquoise", 90.061d, -19.633d, -6.408d));
        arrayList.add(new ColorItem("#DB7093", "PaleVioletRed", 60.565d, 45.528d, 0.392d));
        arrayList.add(new ColorItem("#FFEFD5", "PapayaWhip", 95.075d, 1.275d, 14.516d));
        arrayList.add(new ColorItem("#FFDAB9", "PeachPuff", 89.349d, 8.089d, 21.014d));
        arrayList.add(new ColorItem("#CD853F", "Peru", 61.752d, 21.399d, 47.917d));
        arrayList.add(new ColorItem("#FFC0CB", "Pink", 83.585d, 24.15d, 3.315d));
        arrayList.add(new ColorItem("#DDA0DD", "Plum", 73.373d, 32.539d, -21.997d));
        arrayList.add(new ColorItem("#B0E0E6", "PowderBlue", 86.134d, -14.088d, -8.016d));
        arrayList.add(new ColorItem("#800080", "Purple", 29.782d, 58.94d, -36.498d));
        arrayList.add(new ColorItem("#663399", "RebeccaPurple", 32.902d, 42.892d, -47.157d));
        arrayList.add(new ColorItem("#FF0000", "Red", 53.233d, 80.109d, 67.22d));
        arrayList.add(new ColorItem("#BC8F8F", "RosyBrown", 63.606d, 17.017d, 6.602d));
        arrayList.add(new ColorItem("#4169E1", "RoyalBlue", 47.833d, 26.274d, -65.271d));
        arrayList.add(new ColorItem("#8B4513", "SaddleBrown", 37.467d, 26.447d, 40.985d));
        arrayList.add(new ColorItem("#FA8072", "Salmon", 67.26d, 45.234d, 29.087d));
        arrayList.add(new ColorItem("#F4A460", "SandyBrown", 73.952d, 23.03d, 46.787d));
        arrayList.add(new ColorItem("#2E8B57", "SeaGreen", 51.535d, -39.714d, 20.049d));
        arrayList.add(new ColorItem("#FFF5EE", "SeaShell", 97.121d, 2.167d, 4.544d));
        arrayList.add(new ColorItem("#A0522D", "Sienna", 43.796d, 29.327d, 35.636d));
        arrayList.add(new ColorItem("#C0C0C0", "Silver", 77.704d, 0.004d, -0.008d));
        arrayList.add(new ColorItem("#87CEEB", "SkyBlue", 79.209d, -14.832d, -21.285d));
        arrayList.add(new ColorItem("#6A5ACD", "SlateBlue", 45.337d, 36.049d, -57.78d));
        arrayList.add(new ColorItem("#708090", "SlateGray", 52.836d, -2.139d, -10.577d));
        arrayList.add(new ColorItem("#FFFAFA", "Snow", 98.644d, 1.662d, 0.577d));
        arrayList.add(new ColorItem("#00FF7F", "SpringGreen", 88.473d, -76.901d, 47.025d));
        arrayList.add(new ColorItem("#4682B4", "SteelBlue", 52.467d, -4.07d, -32.198d));
        arrayList.add(new ColorItem("#D2B48C", "Tan", 74.975d, 5.024d, 24.421d));
        arrayList.add(new ColorItem("#008080", "Teal", 48.256d, -28.842d, -8.481d));
        arrayList.add(new ColorItem("#D8BFD8", "Thistle", 80.077d, 13.224d, -9.239d));
        arrayList.add(new ColorItem("#FF6347", "Tomato", 62.201d, 57.861d, 46.417d));
        arrayList.add(new ColorItem("#40E0D0", "Turquoise", 81.267d, -44.076d, -4.034d));
        arrayList.add(new ColorItem("#EE82EE", "Violet", 69.694d, 56.368d, -36.824d));
        arrayList.add(new ColorItem("#F5DEB3", "Wheat", 89.351d, 1.514d, 24.0d));
        arrayList.add(new ColorItem("#FFFFFF", "White", 100.0d, 0.005d, -0.01d));
        arrayList.add(new ColorItem("#F5F5F5", "WhiteSmoke", 96.537d, 0.005d, -0.01d));
        arrayList.add(new ColorItem("#FFFF00", "Yellow", 97.138d, -21.556d, 94.482d));
        arrayList.add(new ColorItem("#9ACD32", "YellowGreen", 76.535d, -37.99d, 66.586d));
        return arrayList;
    }

    /**
     * Returns the first index whose running sum is greater than half the total, using integer
     * halving. For counts {1,2,3,4} the total is 10 and half is 5; the running sums are 1, 3, 6,
     * so the result is 2.
     */
    public static int medianIndex(int[] counts) {
        int length = counts.length;
        int total = 0;
        for (int count : counts) {
            total += count;
        }
        // When all counts are zero, half is 0 and no running sum ever exceeds it, so the loop ends
        // without returning. The last index is then returned, which is -1 for an empty array.
        int half = total / 2;
        int runningSum = 0;
        for (int i = 0; i < length; i++) {
            runningSum += counts[i];
            if (runningSum > half) {
                return i;
            }
        }
        return length - 1;
    }

    /**
     * Takes one sample every step pixels along both axes, so step must be positive; with zero the
     * sampling loops never advance. Returns at most colorCount colors, and fewer when buckets average to
     * the same value or there are fewer samples than colors.
     */
    public static ArrayList extractPalette(Bitmap bitmap, int colorCount, int step) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ArrayList samples = new ArrayList();
        // Columns are sampled starting at x 0 and rows starting at y 0. A 10 by 10 bitmap with
        // step 4 samples x and y in {0,4,8}, which gives 9 samples.
        for (int x = 0; x < width; x += step) {
            for (int y = 0; y < height; y += step) {
                int pixel = bitmap.getPixel(x, y);
                samples.add(new int[]{Color.red(pixel), Color.green(pixel), Color.blue(pixel)});
            }
        }
        ArrayList palette = new ArrayList();
        ArrayList buckets = new ArrayList();
        // All samples start in one bucket. If colorCount is 1 or less, the loop below never runs,
        // and the palette is the single mean color of all samples.
        buckets.add(new ItemList(samples));
        // Median cut: split buckets along their widest channel until enough buckets exist
        while (buckets.size() < colorCount) {
            // The bucket count is fixed at the start of each pass, so the buckets appended during
            // this pass are not split again until the next pass. Each pass can therefore at most
            // double the count. For colorCount 5 the count goes 1 to 2, then 3 and 4, and in the
            // third pass splitting bucket 0 reaches 5 and the pass stops.
            int bucketCount = buckets.size();
            for (int i = 0; i < bucketCount; i++) {
                List<int[]> bucket = ((ItemList) buckets.get(i)).items;
                int minRed = Integer.MAX_VALUE;
                int maxRed = Integer.MIN_VALUE;
                int maxBlue = Integer.MIN_VALUE;
                int maxGreen = Integer.MIN_VALUE;
                int minGreen = Integer.MAX_VALUE;
                int minBlue = Integer.MAX_VALUE;
                for (int[] sample : bucket) {
                    int red = sample[0];
                    if (red < minRed) {
                        minRed = red;
                    }
                    if (red > maxRed) {
                        maxRed = red;
                    }
                    int green = sample[1];
                    if (green < minGreen) {
                        minGreen = green;
                    }
                    if (green > maxGreen) {
                        maxGreen = green;
                    }
                    int blue = sample[2];
                    if (blue < minBlue) {
                        minBlue = blue;
                    }
                    if (blue > maxBlue) {
                        maxBlue = blue;
                    }
                }
                // For an empty bucket the min and max stay at their starting extremes, and each
                // difference wraps around to 1. Red is then chosen, and splitting gives two empty
                // halves, which the mean loop later skips.
                int[] ranges = {maxRed - minRed, maxGreen - minGreen, maxBlue - minBlue};
                int redRange = ranges[0];
                int greenRange = ranges[1];
                int blueRange = ranges[2];
                // Ties go to red first, then green. A bucket with ranges 40, 40, 10 is split on
                // red.
                int channel = redRange >= greenRange && redRange >= blueRange ? 0 : greenRange >= redRange && greenRange >= blueRange ? 1 : 2;
                Collections.sort(bucket, new IntArrayComparator(channel));
                // The lower half gets floor(size/2) samples, so an odd-sized bucket puts its extra
                // sample in the upper half. A 5-sample bucket splits into 2 and 3.
                int half = bucket.size() / 2;
                ItemList lowerHalf = new ItemList(bucket.subList(0, half));
                ItemList upperHalf = new ItemList(bucket.subList(half, bucket.size()));
                // The lower half takes the original bucket's position and the upper half is
                // appended at the end. This keeps earlier indices valid while the loop is still
                // iterating.
                buckets.set(i, lowerHalf);
                buckets.add(upperHalf);
                // Stops splitting as soon as the target is reached, even partway through a pass.
                // The outer while condition then ends the loop as well.
                if (buckets.size() == colorCount) {
                    break;
                }
            }
        }
        Iterator it = buckets.iterator();
        while (it.hasNext()) {
            List<int[]> bucket = ((ItemList) it.next()).items;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            for (int[] sample : bucket) {
                redSum += sample[0];
                greenSum += sample[1];
                blueSum += sample[2];
            }
            int size = bucket.size();
            // Splitting a one-item bucket leaves an empty half, which has no mean.
            if (size == 0) {
                continue;
            }
            // Integer division truncates each channel mean, so the values stay within 0 to 255. A
            // bucket with reds 10 and 13 gives 11.
            int[] mean = {redSum / size, greenSum / size, blueSum / size};
            int rgb = Color.rgb(mean[0], mean[1], mean[2]);
            // Duplicate means are dropped and the first occurrence keeps its place. This can make
            // the palette shorter than the number of buckets, and its order follows bucket order.
            if (!palette.contains(Integer.valueOf(rgb))) {
                palette.add(Integer.valueOf(rgb));
            }
        }
        return palette;
    }

    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot parse. In that case this
     * fixed fallback value is returned, so the caller always gets a color int.
     */
    public static int parseColorOrDefault(String colorText) {
        try {
            return Color.parseColor(colorText);
        } catch (IllegalArgumentException unused) {
            return 8487555;
        }
    }

    /**
     * apply() stores the value in memory right away and writes it to disk in the background. When
     * color is null, nothing is stored and the error is only logged.
     */
    public static void saveUserColor(SharedPreferences sharedPreferences, Integer color) {
        if (color != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("user_color", color.intValue());
            editor.apply();
            return;
        }
        Log.e("Utilities", "saveUserColor, null color!");
    }

    /**
     * Returns true when the mode derived from preferences differs from the current AppCompat
     * default, and false when it already matches. A missing "theme" key is treated as "auto".
     */
    public static boolean applyNightModeFromPrefs(SharedPreferences sharedPreferences) {
        String theme = sharedPreferences.getString("theme", "auto");
        // Maps the theme to AppCompat mode values: -1 follows the system, 2 is night and 1 is day.
        // "auto" becomes -1 only on API 26 and above; on older versions it becomes 1. Any value
        // other than "dark" or "auto" also becomes 1, so "light" gives 1.
        int mode = (Build.VERSION.SDK_INT >= 26 && theme.equals("auto")) ? -1 : theme.equals("dark") ? 2 : 1;
        if (AppCompatDelegate.defaultNightMode == mode) {
            return false;
        }
        // Only the known mode values -1, 0, 1, 2 and 3 are applied. Any other value is only
        // logged, but the method still returns true.
        if (mode == -1 || mode == 0 || mode == 1 || mode == 2 || mode == 3) {
            if (AppCompatDelegate.defaultNightMode != mode) {
                // This static default is process-wide, so activities created later also start in
                // the new mode.
                AppCompatDelegate.defaultNightMode = mode;
                // Each registered delegate is updated while holding AppCompatDelegate.activityDelegatesLock. References whose target
                // has already been cleared are skipped.
                synchronized (AppCompatDelegate.activityDelegatesLock) {
                    androidx.collection.ArraySet delegates = AppCompatDelegate.activityDelegates;
                    delegates.getClass();
                    androidx.collection.IndexBasedArrayIterator iterator = new androidx.collection.IndexBasedArrayIterator(delegates);
                    while (iterator.hasNext()) {
                        // Delegates are held through WeakReference. A delegate that has already
                        // been collected comes back as null and is skipped.
                        AppCompatDelegate delegate = (AppCompatDelegate) ((WeakReference) iterator.next()).get();
                        if (delegate != null) {
                            ((AppCompatDelegateImpl) delegate).applyDayNight(true, true);
                        }
                    }
                }
            }
        } else {
            Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode");
        }
        return true;
    }

    /**
     * Builds a plain-text ACTION_SEND intent with a subject and a body, and wraps it in a system
     * chooser with no title so the user picks the target app.
     */
    public static void shareText(Context context, String subject, String text) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, null));
    }
}
