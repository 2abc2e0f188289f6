// Stand-in for CameraX's SurfaceProcessorNode: its output edges.
package capture;

import processing.EdgeMap;

public final class EffectNode {
    public EdgeMap outputs;
}
