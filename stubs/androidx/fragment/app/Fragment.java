// Stand-in for AndroidX Fragment's Fragment: a part of a screen hosted by a fragment manager (FragmentManager).
package androidx.fragment.app;

import androidx.activity.result.contract.ActivityResultContract;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.AppContext;

public class Fragment {
    /** The manager hosting this fragment, set when it is added. */
    public FragmentManager manager;
    /** The view container it sits in; 0 for one without a view (a dialog). */
    int containerId;
    /** Its view once created in the container. */
    View view;

    public final AppContext getActivity() {
        return manager == null ? null : manager.activity;
    }

    public final Context requireContext() {
        Context context = getActivity();
        if (context == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return context;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Stays null unless overridden; the library's layout-id constructor is absent here.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onDestroy() {
    }
}
