// Stand-in for the ListenableFuture that CameraX's ProcessCameraProvider.getInstance returns (already done).
package concurrent;

import androidx.camera.lifecycle.ProcessCameraProvider;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class ProviderFuture {
    private final ProcessCameraProvider provider;

    public ProviderFuture(ProcessCameraProvider provider) {
        this.provider = provider;
    }

    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    /**
     * The provider is returned at once, so this never blocks or throws, whereas the real future
     * throws ExecutionException when camera initialisation fails.
     */
    public ProcessCameraProvider get() throws ExecutionException, InterruptedException {
        return provider;
    }
}
