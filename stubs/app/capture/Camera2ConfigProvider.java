// Stand-in for CameraX's ReadableConfig (a config read through its backing options).
package app.capture;

import java.util.Set;

import app.media.ClickCallback;

public interface Camera2ConfigProvider {
    CaptureConfigHolder getConfigImpl();

    Object retrieveOption(CaptureOption option);

    boolean containsOption(CaptureOption option);

    Object retrieveOption(CaptureOption option, Object defaultValue);

    Object retrieveOptionWithPriority(CaptureOption option, OptionValue priority);

    Set getSupportedKeys();

    Set getAllOptions(CaptureOption option);

    OptionValue getRequiredOption(CaptureOption option);

    void attachCallback(ClickCallback callback);
}
