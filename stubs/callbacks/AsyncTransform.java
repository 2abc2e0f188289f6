// Stand-in for CameraX's AsyncFunction.
package callbacks;

import async.PendingResult;

public interface AsyncTransform {
    PendingResult applyAsync(Object input);
}
