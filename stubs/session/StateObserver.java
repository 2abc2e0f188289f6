// Stand-in for CameraX's live-data state observer.
package session;

public interface StateObserver {
    void onStateChanged(Object value);
}
