// Stand-in for CameraX's Quirks: the quirks that apply, looked up by class (none are known).
package app.media;

public final class QuirkRegistry {
    public QuirkRegistry(int kind, ReportConfig config) {
    }

    public Object getQuirk(Class<?> type) {
        // Always null, unlike CameraX's Quirks, which returns a held quirk of that class.
        return null;
    }
}
