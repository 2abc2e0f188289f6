// Stand-in for AndroidX Activity's PickVisualMedia.ImageAndVideo.
package picker;

public final class DefaultMediaType {
    public static final DefaultMediaType INSTANCE = new DefaultMediaType();
}
