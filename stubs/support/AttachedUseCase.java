// Stand-in for CameraX's UseCaseAttachState entry: an attached use case's session config.
package support;

import capture.SessionSettings;

public final class AttachedUseCase {
    public SessionSettings sessionSettings;
}
