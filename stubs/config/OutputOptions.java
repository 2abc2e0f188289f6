// Stand-in for CameraX's ImageOutputConfig option keys.
package config;

public final class OutputOptions {
    public static final String TARGET_RESOLUTION = "camerax.core.imageOutput.targetResolution";
}
