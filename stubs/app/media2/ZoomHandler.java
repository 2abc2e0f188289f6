// Stand-in for CameraX camera2's ZoomControl implementation interface.
package app.media2;

public interface ZoomHandler {
    float getMinZoom();

    float getMaxZoomRatio();

    void resetZoom();

    void onZoomRatioChanged(int state, float ratio);
}
