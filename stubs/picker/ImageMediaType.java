// Stand-in for AndroidX Activity's PickVisualMedia.ImageOnly.
package picker;

public final class ImageMediaType {
    public static final ImageMediaType INSTANCE = new ImageMediaType();
}
