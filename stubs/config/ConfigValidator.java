// Stand-in for CameraX's ImageOutputConfig.validateConfig.
package config;

public final class ConfigValidator {
    /** The stand-in camera takes any target resolution; only the backpressure mode is checked. */
    public static void validate(AnalysisConfig config) {
        Object mode = config.config.options.get(AnalysisConfig.ANALYSIS_MODE);
        if (mode != null && !mode.equals(0) && !mode.equals(1)) {
            throw new IllegalArgumentException("Unknown backpressure strategy " + mode);
        }
    }
}
