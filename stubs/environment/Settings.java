// Stand-in for CameraX's direct executor (CameraXExecutors.directExecutor()), which the quirk-settings holder is handed.
package environment;

public final class Settings {
}
