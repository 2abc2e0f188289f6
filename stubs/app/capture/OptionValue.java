// Stand-in for CameraX's Config.OptionPriority.
package app.capture;

public enum OptionValue {
    OPTIONAL
}
