// Stand-in for AndroidX Preference's PreferenceFragmentCompat: shows the manager's screen as a scrolling list of rows.
package androidx.preference;

import androidx.preference.PreferenceInflater;
import androidx.preference.PreferenceManager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceScreen;

public abstract class PreferenceFragmentCompat extends Fragment {
    public PreferenceManager preferenceManager;
    // a screen was set before the list existed
    public boolean hasPreferences;
    // the list exists
    public boolean initDone;
    // message 1 rebuilds the list
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1) bindPreferences();
        return true;
    });
    private LinearLayout list;

    public abstract void onCreatePreferences(String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(requireContext());
        // Only a null root key is passed here, unlike AndroidX, whose onCreatePreferences also
        // takes the saved-instance Bundle and whose root key comes from the fragment's arguments.
        onCreatePreferences(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView view = new ScrollView(requireContext());
        list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        view.addView(list);
        if (hasPreferences) bindPreferences();
        initDone = true;
        return view;
    }

    private void bindPreferences() {
        list.removeAllViews();
        PreferenceScreen screen = preferenceManager.preferenceScreen;
        if (screen != null) screen.addRows(list);
    }
}
