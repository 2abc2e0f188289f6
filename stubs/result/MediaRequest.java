// Stand-in for AndroidX Activity's PickVisualMediaRequest.
package result;

public final class MediaRequest {
    public Object mediaType;
    public Object option;
}
