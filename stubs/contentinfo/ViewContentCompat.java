// Stand-in for AndroidX core's ViewCompat.performReceiveContent: returns what the view did not consume.
package contentinfo;

import app.content.ContentInfoCompat;
import inputs.ReceivingView;

public final class ViewContentCompat {
    public static ContentInfoCompat performReceiveContent(ReceivingView view, ContentInfoCompat payload) {
        // This calls the view's behaviour at once. AndroidX first offers the content to any
        // OnReceiveContentListener set on the view.
        return view.onReceiveContent(payload);
    }
}
