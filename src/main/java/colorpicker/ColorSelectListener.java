package colorpicker;

/**
 * A callback for when the user picks a color from the color list dialog.
 */
public interface ColorSelectListener {
    /**
     * color is a packed ARGB int, as Color.parseColor returns it.
     */
    void onColorSelected(int color);
}
