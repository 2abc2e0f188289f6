// Stand-in for CameraX's SurfaceRequest.TransformationInfo: the rotation.
package support;

public final class RotationInfo {
    public int degrees;
}
