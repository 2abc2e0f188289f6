// Stand-in for CameraX's QuirkSettingsHolder: the app-wide holder of quirk settings that device-quirk registries observe.
package registry;

import environment.Settings;

public final class ReportRegistry {
    public static final ReportRegistry instance = new ReportRegistry();

    public final Target target = new Target();

    /** The registry's connection point for the settings and the object attached with them. */
    public static final class Target {
        public void connectTo(Settings settings, Object attached) {
        }
    }
}
