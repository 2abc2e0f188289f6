// Stand-in for AndroidX Preference's PreferenceManager (default preferences file, shared editor, current screen).
package androidx.preference;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceInflater;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceScreen;

public final class PreferenceManager {
    public final Context context;
    // while set, writes collect in one editor that the caller applies
    public boolean noCommit;
    public SharedPreferences.Editor editor;
    public PreferenceScreen preferenceScreen;
    private SharedPreferences sharedPreferences;

    public PreferenceManager(Context context) {
        this.context = context;
    }

    /** Name of the app's default preferences file. */
    public static String get(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            // The default file is always opened here, unlike AndroidX, where the file name, mode
            // and device-protected storage can be set on the manager.
            sharedPreferences = context.getSharedPreferences(get(context), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public SharedPreferences.Editor getEditor() {
        if (!noCommit) return getSharedPreferences().edit();
        if (editor == null) editor = getSharedPreferences().edit();
        return editor;
    }
}
