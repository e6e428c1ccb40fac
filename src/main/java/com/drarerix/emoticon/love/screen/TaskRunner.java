package com.drarerix.emoticon.love.screen;

/**
 * Posts a task to the background thread of its tag (see TaskExecutor).
 */
public final class TaskRunner {
    private TaskRunner() {
    }

    public static void post(Runnable task, String tag) {
        TaskExecutor.execute(task, tag);
    }
}
