// Stand-in for CameraX's ReadableConfig default methods: read a config's options.
package app.config;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import app.capture.Camera2ConfigProvider;
import app.capture.CaptureOption;
import app.capture.OptionValue;

public final class ConfigHelper {
    private static Map<CaptureOption, Object> options(Camera2ConfigProvider provider) {
        return provider.getConfigImpl().options;
    }

    public static Object retrieveOption(Camera2ConfigProvider provider, CaptureOption option) {
        // An absent option gives null here, unlike CameraX's OptionsBundle, which throws
        // IllegalArgumentException.
        return options(provider).get(option);
    }

    public static boolean containsOption(Camera2ConfigProvider provider, CaptureOption option) {
        return options(provider).containsKey(option);
    }

    public static Object retrieveOptionOrDefault(Camera2ConfigProvider provider, CaptureOption option, Object defaultValue) {
        return options(provider).getOrDefault(option, defaultValue);
    }

    public static Object retrieveOptionWithPriority(Camera2ConfigProvider provider, CaptureOption option, OptionValue priority) {
        // The priority is ignored and the single stored value returned, unlike CameraX, which
        // keeps one value per priority.
        return retrieveOption(provider, option);
    }

    public static Set<CaptureOption> listOptions(Camera2ConfigProvider provider) {
        return options(provider).keySet();
    }

    public static Set<OptionValue> getPriorities(Camera2ConfigProvider provider, CaptureOption option) {
        return containsOption(provider, option) ? Collections.singleton(OptionValue.OPTIONAL) : Collections.emptySet();
    }

    public static OptionValue getOptionPriority(Camera2ConfigProvider provider, CaptureOption option) {
        return OptionValue.OPTIONAL;
    }
}
