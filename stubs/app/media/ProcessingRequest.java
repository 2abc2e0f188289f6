// Stand-in for CameraX's ProcessingRequest.
package app.media;

public final class ProcessingRequest {
}
