// Stand-in for AndroidX concurrent's CallbackToFutureAdapter.Resolver.
package futures;

public interface FutureResolver {
    Object attachCompleter(FutureCompleter completer);
}
