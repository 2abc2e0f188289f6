// Stand-in for AndroidX Fragment's FragmentManager: hosts a screen's fragments and passes fragment results.
package androidx.fragment.app;

import androidx.activity.result.contract.ActivityResultContract;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.HashMap;

import base.AppContext;

public final class FragmentManager {
    /** The one request key the app's fragment results use (the file-name dialog). */
    private static final String RESULT_KEY = "filename_key";

    public final AppContext activity;
    /** Results set while no started listener was there, by request key. */
    public final HashMap<String, Bundle> results = new HashMap<>();
    /** Result listeners by request key. */
    public final HashMap<String, LifecycleAwareResultListener> resultListeners = new HashMap<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentManager(AppContext activity) {
        this.activity = activity;
    }

    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    /** Listens for the file-name result while owner is at least started. */
    public void setFragmentResultListener(AppContext owner, FragmentResultListener listener) {
        // An earlier listener is replaced and none is removed on destroy; the library takes the
        // request key from the caller and drops the listener when its owner is destroyed.
        resultListeners.put(RESULT_KEY, new LifecycleAwareResultListener(owner.lifecycle, listener));
        deliverPending();
    }

    /** Offers an options item to the fragments; none of them has a menu. */
    public boolean dispatchOptionsItemSelected() {
        return false;
    }

    void add(Fragment fragment, int containerId, boolean replace) {
        if (replace) {
            for (Fragment old : new ArrayList<>(fragments)) {
                if (old.containerId == containerId && containerId != 0) remove(old);
            }
        }
        fragment.manager = this;
        fragment.containerId = containerId;
        fragments.add(fragment);
        fragment.onCreate(null);
        attachView(fragment);
    }

    public void remove(Fragment fragment) {
        if (!fragments.remove(fragment)) return;
        if (fragment.view != null && fragment.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
        }
        fragment.onDestroy();
        fragment.manager = null;
    }

    private void attachView(Fragment fragment) {
        if (fragment.view != null || fragment.containerId == 0 || activity.getWindow().peekDecorView() == null) return;
        ViewGroup container = activity.findViewById(fragment.containerId);
        // before setContentView the container is not there yet: dispatchStart attaches it
        if (container == null) return;
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        if (fragment.view != null) container.addView(fragment.view);
    }

    private void deliverPending() {
        for (String key : new ArrayList<>(results.keySet())) {
            LifecycleAwareResultListener listener = resultListeners.get(key);
            if (listener != null && listener.lifecycle.state.compareTo(Lifecycle.State.STARTED) >= 0) listener.onFragmentResult(results.remove(key));
        }
    }

    /** The host screen has started: fragment views go into their containers and waiting results out. */
    public void dispatchStart() {
        // Waiting results go out only here or when a listener is set; the library delivers them
        // whenever the owner's lifecycle reaches STARTED.
        for (Fragment fragment : new ArrayList<>(fragments)) attachView(fragment);
        deliverPending();
    }

    public void dispatchDestroy() {
        for (Fragment fragment : new ArrayList<>(fragments)) remove(fragment);
    }

    /** Keeps the fragments that have a view, so a recreated screen gets them back. */
    public void saveState(Bundle outState) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Integer> containers = new ArrayList<>();
        for (Fragment fragment : fragments) {
            if (fragment.containerId == 0) continue;
            names.add(fragment.getClass().getName());
            containers.add(fragment.containerId);
        }
        outState.putStringArrayList("fragments", names);
        outState.putIntegerArrayList("fragment_containers", containers);
    }

    public void restoreState(Bundle state) {
        ArrayList<String> names = state.getStringArrayList("fragments");
        ArrayList<Integer> containers = state.getIntegerArrayList("fragment_containers");
        if (names == null || containers == null) return;
        for (int i = 0; i < names.size(); i++) {
            try {
                // Restored fragments are new instances given null saved state, and viewless ones
                // are not brought back, unlike the library, which restores all with arguments and
                // state.
                add((Fragment) Class.forName(names.get(i)).getDeclaredConstructor().newInstance(), containers.get(i), false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to restore fragment " + names.get(i), e);
            }
        }
    }
}
