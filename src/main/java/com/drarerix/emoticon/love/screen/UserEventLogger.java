package com.drarerix.emoticon.love.screen;

import android.os.Bundle;

/**
 * Logging of what the user does in the launcher's containers.
 */
public final class UserEventLogger {

    /** A container that tells, for a logged event, where in the launcher it happened. */
    public interface ContainerInfoProvider {
        void appendLogParams(Bundle bundle);
    }

    private UserEventLogger() {
    }
}
