// Stand-in for CameraX's QuirkSettings (a level the quirk registry is set up with).
package app.media;

public final class ReportConfig {
    public ReportConfig(int level) {
    }
}
