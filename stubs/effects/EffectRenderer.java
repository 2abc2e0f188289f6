// Stand-in for CameraX's DualSurfaceProcessor release bookkeeping (same as the default processor's).
package effects;

import processing.SurfaceRenderer;

public final class EffectRenderer extends SurfaceRenderer {
}
