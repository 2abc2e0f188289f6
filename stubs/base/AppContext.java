// Stand-in for AndroidX AppCompat's AppCompatActivity, on the platform Activity.
package base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.Toolbar;

import androidx.fragment.app.D_2;
import androidx.fragment.app.I_2;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.l_2;

import C.ColorConverter;

import f.y_2;

import launch.ActivityResultListener;

import result.ResultLauncher;

public class AppContext extends Activity {
    /** This screen's lifecycle state, which fragment-result listeners wait on. */
    public final LifecycleRegistry lifecycle = new LifecycleRegistry();
    private final I_2 fragmentManager = new I_2(this);
    private final SparseArray<ResultLauncher> launchers = new SparseArray<>();
    private final y_2 delegate = new y_2(this);
    private ColorConverter actionBar;
    private int nextRequestCode = 0x100;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // A screen starts with its own night bits: those of the default mode that the app has set by now.
        applyOverrideConfiguration(y_2.nightOverride(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate();
        lifecycle.d(l_2.ON_CREATE);
        if (savedInstanceState != null) fragmentManager.restoreState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.d(l_2.ON_START);
        fragmentManager.dispatchStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.d(l_2.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.d(l_2.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.d(l_2.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.d(l_2.ON_DESTROY);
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
        ActionBar bar = getActionBar();
        actionBar = bar == null ? null : new ColorConverter(this, bar);
    }

    public ColorConverter getSupportActionBar() {
        return actionBar;
    }

    public I_2 getSupportFragmentManager() {
        return fragmentManager;
    }

    /** The launcher starts for a result; onActivityResult passes it, parsed by the contract, to the listener. */
    public final ResultLauncher registerForResult(ActivityResultListener listener, D_2 contract) {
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
