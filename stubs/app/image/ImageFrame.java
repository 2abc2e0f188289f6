// Stand-in for CameraX's ImageReaderProxy (the source of an available frame).
package app.image;

public interface ImageFrame {
}
