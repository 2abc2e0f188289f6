// Stand-in for AndroidX concurrent's CallbackToFutureAdapter.SafeFuture.
package futures;

import java.util.concurrent.CompletableFuture;

public class CallbackFuture extends CompletableFuture<Object> {
}
