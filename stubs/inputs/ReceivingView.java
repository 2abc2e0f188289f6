// Stand-in for AndroidX core's OnReceiveContentViewBehavior: receives content, returns the remainder.
package inputs;

import app.content.ContentInfoCompat;

public interface ReceivingView {
    ContentInfoCompat onReceiveContent(ContentInfoCompat payload);
}
