// Stand-in for the ListenableFuture that CameraX's ProcessCameraProvider.getInstance returns (already done).
package concurrent;

import androidx.camera.lifecycle.d_2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class ProviderFuture {
    private final d_2 provider;

    public ProviderFuture(d_2 provider) {
        this.provider = provider;
    }

    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    public d_2 get() throws ExecutionException, InterruptedException {
        return provider;
    }
}
