// Stand-in for CameraX's ProcessCameraProvider.getInstance step that hands over the provider once CameraX is up.
package androidx.camera.lifecycle;

public final class c_2 {
    public Object b(Object cameraX) {
        return null;
    }
}
