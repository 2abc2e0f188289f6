// Stand-in for CameraX camera2's CameraCharacteristicsCompat.
package app.camera;

import android.hardware.camera2.CameraCharacteristics;

public interface CharacteristicsReader {
    Object get(CameraCharacteristics.Key<?> key);
}
