// Stand-in for a library's environment lookup: the current settings.
package environment;

public final class Environment {
    private static final Settings SETTINGS = new Settings();

    public static Settings getSettings() {
        return SETTINGS;
    }
}
