// Stand-in for CameraX's Quirks: the quirks that apply, looked up by class.
package app.media;

import java.util.ArrayList;
import java.util.List;

public final class QuirkRegistry {
    public final int kind;
    public final ReportConfig config;
    public final List<Object> quirks = new ArrayList<>();

    public QuirkRegistry(int kind, ReportConfig config) {
        this.kind = kind;
        this.config = config;
    }

    public Object getQuirk(Class<?> type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
