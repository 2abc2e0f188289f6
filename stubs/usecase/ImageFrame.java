// Stand-in for CameraX's use-case builders (Preview.Builder, ImageAnalysis.Builder): options go into config.
package usecase;

import capture.PreviewUseCase;
import config.EditableConfig;

public final class ImageFrame {
    public final EditableConfig config = new EditableConfig();

    /** kind 6 builds a preview, kind 4 an analysis (whose callers build it from config). */
    public ImageFrame(int kind) {
    }

    /**
     * Ignores kind and config, unlike CameraX builders.
     */
    public PreviewUseCase build() {
        return new PreviewUseCase();
    }
}
