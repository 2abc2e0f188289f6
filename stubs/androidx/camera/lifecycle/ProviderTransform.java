// Stand-in for CameraX's ProcessCameraProvider.getInstance step that hands over the provider once CameraX is up.
package androidx.camera.lifecycle;

public final class ProviderTransform {
    public Object apply(Object cameraX) {
        // Always null, where the library's step hands back the provider.
        return null;
    }
}
