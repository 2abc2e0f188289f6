// Stand-in for CameraX's CaptureNode (the still-capture stage).
package app.media;

public final class CaptureStage {
}
