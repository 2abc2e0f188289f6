// Stand-in for CameraX's CameraXExecutors: gives the executor that the quirk-settings holder calls its observers on.
package environment;

public final class Environment {
    private static final Settings SETTINGS = new Settings();

    public static Settings getSettings() {
        return SETTINGS;
    }
}
