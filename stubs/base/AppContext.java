// Stand-in for AndroidX AppCompat's AppCompatActivity, on the platform Activity.
package base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.Toolbar;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.app.AppCompatDelegateImpl;

import launch.ActivityResultListener;

import result.ResultLauncher;

public class AppContext extends Activity {
    /** This screen's lifecycle state, which fragment-result listeners wait on. */
    public final LifecycleRegistry lifecycle = new LifecycleRegistry();
    private final FragmentManager fragmentManager = new FragmentManager(this);
    private final SparseArray<ResultLauncher> launchers = new SparseArray<>();
    private final AppCompatDelegateImpl delegate = new AppCompatDelegateImpl(this);
    private ActionBar actionBar;
    private int nextRequestCode = 0x100;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // A screen starts with its own night bits: those of the default mode that the app has set by now.
        applyOverrideConfiguration(AppCompatDelegateImpl.nightOverride(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        if (savedInstanceState != null) fragmentManager.restoreState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        fragmentManager.dispatchStart();
    }

    /**
     * Fragments get no resume, pause or stop in this stub; AndroidX FragmentActivity dispatches
     * those to its fragments too.
     */
    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        fragmentManager.dispatchDestroy();
        delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentManager.saveState(outState);
    }

    /** Makes the toolbar this screen's action bar: it shows the options menu and sends its items to onOptionsItemSelected. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        android.app.ActionBar bar = getActionBar();
        actionBar = bar == null ? null : new ActionBar(this, bar);
    }

    public ActionBar getSupportActionBar() {
        return actionBar;
    }

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    /** The launcher starts for a result; onActivityResult passes it, parsed by the contract, to the listener. */
    public final ResultLauncher registerForResult(ActivityResultListener listener, ActivityResultContract contract) {
        // Registration works at any point of the lifecycle in this stub; AndroidX throws
        // IllegalStateException once the screen is STARTED.
        return new ResultLauncher(this, launchers, nextRequestCode++, listener, contract);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultLauncher launcher = launchers.get(requestCode);
        if (launcher != null) {
            launcher.listener.onResult(launcher.contract.parseResult(resultCode, data));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
