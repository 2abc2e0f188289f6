// Stand-in for CameraX's UseCaseAttachState as the session's repeating callback fans out over it.
package graph;

import support.AttachedUseCase;

import java.util.HashSet;

public final class CaptureGroup {
    public final HashSet<AttachedUseCase> useCases = new HashSet<>();
}
