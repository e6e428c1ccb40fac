package com.drarerix.emoticon.love.screen;

/**
 * Names of preference files that parts of the app keep to themselves.
 */
public final class PrefFiles {
    public static final String WORK_SCHEDULER = "work_scheduler";

    private PrefFiles() {
    }
}
