// Stand-in for CameraX's stream-sharing node: its output edges.
package helpers;

import processing.EdgeMap;

public final class EdgeOwner {
    public EdgeMap edges;
}
