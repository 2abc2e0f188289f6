package colorpicker;

/**
 * A callback interface for receiving color changes from a color picker.
 */
public interface ColorChangeListener {
    /**
     * color is a packed ARGB int; PanelColorListener applies every call regardless of the flag.
     */
    void onColorChanged(int color, boolean isFinal);
}
