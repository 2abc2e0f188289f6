// Stand-in for CameraX's closable camera device wrapper.
package app.core;

public interface CameraDeviceHandle {
    void close();
}
