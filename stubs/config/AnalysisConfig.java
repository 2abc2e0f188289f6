// Stand-in for CameraX's ImageAnalysisConfig.
package config;

public final class AnalysisConfig {
    /**
     * A plain string key here, where CameraX uses a typed Config.Option.
     */
    public static final String ANALYSIS_MODE = "camerax.core.imageAnalysis.backpressureStrategy";

    public final FrozenConfig config;

    public AnalysisConfig(FrozenConfig config) {
        this.config = config;
    }
}
