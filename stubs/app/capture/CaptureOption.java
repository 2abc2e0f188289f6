// Stand-in for CameraX's Config.Option: the key of a config option.
package app.capture;

public class CaptureOption {
}
