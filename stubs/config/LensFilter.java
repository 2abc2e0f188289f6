// Stand-in for CameraX's LensFacingCameraFilter (0 front, 1 back, as CameraCharacteristics.LENS_FACING).
package config;

public final class LensFilter {
    public final int lensFacing;

    public LensFilter(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
