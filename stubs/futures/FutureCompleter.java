// Stand-in for AndroidX concurrent's CallbackToFutureAdapter.Completer: complete(value) sets the future.
package futures;

import java.util.concurrent.CompletableFuture;

public class FutureCompleter extends CompletableFuture<Object> {
}
