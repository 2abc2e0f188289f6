// Stand-in for CameraX's TransformUtils.within360.
package utils;

public final class Rotations {
    public static int normalize(int degrees) {
        return (degrees % 360 + 360) % 360;
    }
}
