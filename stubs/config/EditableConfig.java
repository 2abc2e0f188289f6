// Stand-in for CameraX's MutableOptionsBundle: option key to value.
package config;

import java.util.HashMap;

public final class EditableConfig extends HashMap<Object, Object> {
}
