// Stand-in for Guava's ListenableFuture as CameraX's async transforms return it.
package async;

public interface PendingResult {
}
