// Stand-in for AndroidX Preference's PreferenceGroup (shown as PreferenceCategory: a header above its children).
package androidx.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.preference.PreferenceManager;

public class PreferenceGroup extends Preference {
    public final ArrayList<Preference> children = new ArrayList<>();

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * In this stub a preference already in the list is appended again and is not attached to the
     * manager, unlike AndroidX, whose addPreference returns a boolean, skips duplicates and
     * attaches the new child.
     */
    public void addPreference(Preference preference) {
        children.add(preference);
    }

    @Override
    public Preference findPreference(CharSequence key) {
        Preference found = super.findPreference(key);
        for (int i = 0; found == null && i < children.size(); i++) found = children.get(i).findPreference(key);
        return found;
    }

    @Override
    public void onAttachedToHierarchy(PreferenceManager manager) {
        super.onAttachedToHierarchy(manager);
        for (Preference child : children) child.onAttachedToHierarchy(manager);
    }

    @Override
    public void notifyChanged() {
        super.notifyChanged();
        for (Preference child : children) child.notifyChanged();
    }

    @Override
    public void addRows(LinearLayout list) {
        if (title != null) {
            TextView header = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, list, false);
            header.setText(title);
            header.setTypeface(Typeface.DEFAULT_BOLD);
            list.addView(header);
        }
        for (Preference child : children) child.addRows(list);
    }
}
