// Stand-in for AndroidX Preference's Preference (also plays ListPreference when it has entries).
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import androidx.preference.PreferenceManager;

public class Preference {
    public static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public final Context context;
    public final String key;
    public CharSequence title;
    public CharSequence summary;
    public final String defaultValue;
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public Intent intent;
    // the manager, set when attached
    public PreferenceManager preferenceManager;
    private TextView summaryView;

    public Preference(Context context, AttributeSet attrs) {
        this.context = context;
        key = attrs.getAttributeValue(ANDROID_NS, "key");
        title = text(attrs, "title");
        summary = text(attrs, "summary");
        defaultValue = attrs.getAttributeValue(ANDROID_NS, "defaultValue");
        entries = textArray(attrs, "entries");
        entryValues = textArray(attrs, "entryValues");
    }

    private CharSequence text(AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
        return id != 0 ? context.getText(id) : attrs.getAttributeValue(ANDROID_NS, name);
    }

    private CharSequence[] textArray(AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
        return id != 0 ? context.getResources().getTextArray(id) : null;
    }

    /** Joins the manager and stores the default value if the key has none yet. */
    public void onAttachedToHierarchy(PreferenceManager manager) {
        preferenceManager = manager;
        if (key != null && defaultValue != null && !manager.getSharedPreferences().contains(key)) {
            persistString(defaultValue);
        }
    }

    /** onDetached: its row is no longer shown. */
    public void notifyChanged() {
        // Forgets the row instead of redrawing it as the library's notifyChanged does, so later
        // summary changes show nowhere until addRows runs again.
        summaryView = null;
    }

    public Preference findPreference(CharSequence key) {
        return key.toString().equals(this.key) ? this : null;
    }

    /** setSummary */
    public void setSummary(CharSequence summary) {
        this.summary = summary;
        showSummary();
    }

    private String getValue() {
        return preferenceManager == null || key == null ? null : preferenceManager.getSharedPreferences().getString(key, defaultValue);
    }

    public void persistString(String value) {
        // Writes without the library's shouldPersist check and without skipping a value equal to
        // the stored one.
        SharedPreferences.Editor editor = preferenceManager.getEditor();
        editor.putString(key, value);
        if (!preferenceManager.noCommit) editor.apply();
    }

    private int valueIndex() {
        return entryValues == null ? -1 : Arrays.asList(entryValues).indexOf(getValue());
    }

    private void showSummary() {
        if (summaryView == null) return;
        int index = valueIndex();
        CharSequence shown = summary != null ? summary : index >= 0 && entries != null ? entries[index] : null;
        summaryView.setText(shown);
        summaryView.setVisibility(shown == null ? View.GONE : View.VISIBLE);
    }

    /** Adds this preference's row (title and summary) to the list. */
    public void addRows(LinearLayout list) {
        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, list, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(title);
        summaryView = row.findViewById(android.R.id.text2);
        showSummary();
        row.setOnClickListener(v -> performClick());
        list.addView(row);
    }

    /** A list preference offers its entries in a single-choice dialog; one with an intent starts it. */
    public void performClick() {
        if (entries != null && entryValues != null) {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setSingleChoiceItems(entries, valueIndex(), (dialog, which) -> {
                        dialog.dismiss();
                        String value = entryValues[which].toString();
                        if (!value.equals(getValue())) {
                            // No change listener is asked first, unlike the library's list
                            // preference, which calls callChangeListener and keeps the old value
                            // when it returns false.
                            persistString(value);
                            showSummary();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else if (intent != null) {
            context.startActivity(intent);
        }
    }
}
