// Stand-in for CameraX's ImageProxy as a closable resource.
package support;

public interface ClosableResource extends AutoCloseable {
}
