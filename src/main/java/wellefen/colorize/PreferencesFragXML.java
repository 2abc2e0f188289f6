/*
 * Hosts the settings screen: onCreate inflates the activity layout, adds a SettingsFragment to the
 * preferencesFragment container on first creation only, and sets up the toolbar with an up arrow.
 * On SDK levels above 34 it also turns on edge-to-edge drawing and attaches an insets listener.
 * The fragment inflates R.xml.preferences into a PreferenceScreen, installs that screen (or the
 * sub-screen named by rootKey) on its PreferenceManager, and listens to the screen's
 * SharedPreferences. Each preference change requests a backup, and a "theme" change also reapplies
 * the night mode. The toolbar's help item opens ShowHelp, and home finishes the activity.
 */
package wellefen.colorize;

import androidx.appcompat.app.ActionBar;

import insets.InsetsListener;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceInflater;
import androidx.preference.PreferenceManager;

import stats.StatsHolder;

import app.color.ColorUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import base.AppContext;

import viewsupport.ViewHelper;

public final class PreferencesFragXML extends AppContext {
    public static final int DEFAULT_FLAGS;

    static  {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared counter goes up on every onCreate, including recreation after a configuration
        // change.
        StatsHolder.settingsOpenCount++;
        if(Build.VERSION.SDK_INT>34) EdgeToEdge.enable(this, SystemBarStyle.auto());
        setContentView(R.layout.activity_preferencesxml);

        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // would stack a second SettingsFragment in the container.
        if(savedInstanceState==null) {
            // adds the settings fragment to its container
            androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.BackStackRecord transaction = new androidx.fragment.app.BackStackRecord(fragmentManager);
            // Queues the add of a new SettingsFragment into R.id.preferencesFragment, with no tag.
            transaction.doAddOp(R.id.preferencesFragment,new SettingsFragment(),null,2);
            transaction.commitInternal(false);
        }

        // The toolbar must be installed first, because getSupportActionBar returns null until an
        // action bar exists; the null check below covers that case.
        setSupportActionBar(findViewById(R.id.toolbar));
        final ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null) actionBar.setDisplayHomeAsUpEnabled(true);

        if(Build.VERSION.SDK_INT>34) {
            final View decorView = getWindow().getDecorView();
            // Uses the same SDK guard as the edge-to-edge call, so the insets are handled exactly
            // when content is drawn under the system bars.
            ViewHelper.setInsetsListener(decorView, new InsetsListener(14));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.activity_preferences, menu);
        // Overrides whatever show-as-action mode the menu XML gives the help item.
        menu.findItem(R.id.help).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int id = menuItem.getItemId();
        // Home is the up arrow enabled in onCreate; finishing returns to the calling activity.
        if(id == android.R.id.home) {
            finish();
            return true;
        }
        else if(id == R.id.help) {
            // ShowHelp opens on top of this activity, which stays on the back stack.
            startActivity(new Intent(this, ShowHelp.class).putExtra("help", "help"));
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public final void onCreatePreferences(final String rootKey) {
            final PreferenceManager prefManager = preferenceManager;

            // PreferenceFragmentCompat sets preferenceManager up in its own onCreate, so an
            // earlier call fails fast here.
            if(prefManager == null) throw new RuntimeException("This should be called after super.onCreate.");
            final Context context = requireContext();
            final PreferenceScreen rootScreen;
            prefManager.noCommit = true;
            final PreferenceInflater inflater = new PreferenceInflater(context, prefManager);
            final XmlResourceParser parser = context.getResources().getXml(R.xml.preferences);
            final PreferenceGroup group;
            try {
                // The finally block closes the parser even when inflation throws.
                group = inflater.inflate(parser);
            }
            finally {
                parser.close();
            }
            // The root element of R.xml.preferences must be a PreferenceScreen, or this cast
            // throws ClassCastException.
            rootScreen = (PreferenceScreen) group;
            rootScreen.onAttachedToHierarchy(prefManager);
            final SharedPreferences.Editor editor = prefManager.editor;
            if(editor!=null) editor.apply();
            prefManager.noCommit = false;
            final Preference preference;
            // A non-null rootKey selects a nested screen. A key that names, for example, a plain
            // switch preference is rejected with IllegalArgumentException.
            if(rootKey!=null) {
                preference = rootScreen.findPreference(rootKey);
                if(!(preference instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                }
            }
            else preference = rootScreen;
            final PreferenceScreen screen = (PreferenceScreen) preference;
            final PreferenceManager manager = preferenceManager;
            // swap in the new screen and post a rebuild of the list
            final PreferenceScreen current = manager.preferenceScreen;
            // Nothing happens when the same screen is already set. Otherwise the old screen gets
            // notifyChanged() before being replaced.
            if(screen != current) {
                if(current != null) current.notifyChanged();
                manager.preferenceScreen = screen;
                if(screen != null) {
                    hasPreferences = true;
                    // The rebuild message is posted only after initDone, and only when none is
                    // already queued, so several quick swaps lead to a single rebuild.
                    if(initDone && !handler.hasMessages(1)) handler.obtainMessage(1).sendToTarget();
                }
            }
            final PreferenceScreen shown = manager.preferenceScreen;
            final PreferenceManager screenManager = shown.preferenceManager;
            final android.content.SharedPreferences prefs = screenManager != null ? screenManager.getSharedPreferences() : null;
            // From here on, onSharedPreferenceChanged runs for each write to the shown screen's
            // preferences.
            prefs.registerOnSharedPreferenceChangeListener(this);
            // The version_info entry is optional; its summary is set only when the XML defines it.
            final Preference versionInfo = shown.findPreference("version_info");
            if (versionInfo != null) {
                versionInfo.setSummary("1.0.2");
            }
        }

        @Override
        public final void onSharedPreferenceChanged (final SharedPreferences sharedPreferences, final String key) {
            final android.app.backup.BackupManager backupManager;
            // getActivity returns null while the fragment is detached, and then the change is
            // ignored.
            final AppContext activity = getActivity();
            if(activity!=null) {
                backupManager = new android.app.backup.BackupManager(activity);
                // Tells the backup service that the app's data changed, so a backup gets
                // scheduled.
                backupManager.dataChanged();
                // Only "theme" needs extra handling; any other key just triggers the backup
                // request above.
                switch (key) {
                    case "theme":
                        // For "auto" the return value is ignored. For an explicit theme, a true
                        // return (the mode changed) makes the calling activity receive RESULT_OK.
                        if (sharedPreferences.getString(key, "auto").equals("auto")) {
                            ColorUtils.applyNightModeFromPrefs(sharedPreferences);
                        } else if (ColorUtils.applyNightModeFromPrefs(sharedPreferences)) {
                            getActivity().setResult(RESULT_OK);
                        }
                        break;
                }
            }
        }

        @Override
        public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            final View view = super.onCreateView(inflater, container, savedInstanceState);
            // The condition is false only when the brand is "Windows" and the board is "windows"
            // together, so only that combination skips the tablet padding.
            if(!"Windows".equals(Build.BRAND) || !"windows".equals(Build.BOARD)) {
                final Resources res = getResources();
                final boolean isTablet = res.getBoolean(R.bool.IS_TABLET);
                if (isTablet) {
                    final DisplayMetrics metrics = res.getDisplayMetrics();
                    // For example, a width of 1280 px gives 256 px of padding on each side, which
                    // leaves 60% of the width for the list.
                    final int padding = (int) (metrics.widthPixels * 0.2);
                    view.setPadding(padding, 0, padding, 0);
                }
            }
            return view;
        }
    }
}
