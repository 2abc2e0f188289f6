// Stand-in for CameraX's OptionsBundle: a read-only copy of a mutable bundle.
package config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FrozenConfig {
    public final Map<Object, Object> options;

    private FrozenConfig(Map<Object, Object> options) {
        this.options = options;
    }

    public static FrozenConfig of(EditableConfig config) {
        return new FrozenConfig(Collections.unmodifiableMap(new HashMap<>(config)));
    }
}
