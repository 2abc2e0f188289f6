// Stand-in for CameraX's SurfaceRequest.Result.
package support;

public final class SurfaceResult {
}
