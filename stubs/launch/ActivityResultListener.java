// Stand-in for AndroidX Activity's ActivityResultCallback.
package launch;

public interface ActivityResultListener {
    void onResult(Object result);
}
