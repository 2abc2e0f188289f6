// Stand-in for CameraX's SurfaceProcessorNode.Out: output config to output edge.
package processing;

import java.util.HashMap;

public final class EdgeMap extends HashMap<Object, OutputEdge> {
}
