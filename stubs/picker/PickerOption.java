// Stand-in for AndroidX Activity's PickVisualMedia.DefaultTab.PhotosTab.
package picker;

public final class PickerOption {
    public static final PickerOption INSTANCE = new PickerOption();
}
