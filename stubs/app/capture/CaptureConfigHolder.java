// Stand-in for CameraX's OptionsBundle: the options of a camera config.
package app.capture;

import java.util.LinkedHashMap;
import java.util.Map;

import app.media.ClickCallback;

public class CaptureConfigHolder {
    public final Map<CaptureOption, Object> options = new LinkedHashMap<>();

    public void attachCallback(ClickCallback callback) {
    }
}
