// Stand-in for CameraX's FutureCallback.
package app.futures;

public interface ResultCallback {
    void onResult(Object result);

    void onSessionError(Throwable error);
}
