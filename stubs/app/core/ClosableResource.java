// Stand-in for a CameraX resource closed when its future fails.
package app.core;

public interface ClosableResource {
    void close();
}
