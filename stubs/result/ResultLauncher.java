// Stand-in for AndroidX Activity's ActivityResultLauncher: starts for a result that AppContext hands back.
package result;

import android.app.Activity;
import android.util.SparseArray;

import androidx.activity.result.contract.ActivityResultContract;

import launch.ActivityResultListener;

public final class ResultLauncher {
    private final Activity activity;
    private final SparseArray<ResultLauncher> registry;
    public final int requestCode;
    public final ActivityResultListener listener;
    public final ActivityResultContract contract;

    public ResultLauncher(Activity activity, SparseArray<ResultLauncher> registry, int requestCode, ActivityResultListener listener, ActivityResultContract contract) {
        this.activity = activity;
        this.registry = registry;
        this.requestCode = requestCode;
        this.listener = listener;
        this.contract = contract;
        registry.put(requestCode, this);
    }

    /**
     * Launching after unregister still starts the activity here. AndroidX's launcher throws
     * IllegalStateException then.
     */
    public void launch(Object input) {
        activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
    }

    public void unregister() {
        registry.remove(requestCode);
    }
}
