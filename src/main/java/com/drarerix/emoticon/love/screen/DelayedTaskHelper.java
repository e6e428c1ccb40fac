package com.drarerix.emoticon.love.screen;

/**
 * Runs a task 30 seconds later if the posted result succeeds.
 */
public final class DelayedTaskHelper {

    /**
     * The task runs after 30000 ms, and only if the posted result reports success.
     */
    public static void postDelayed(Runnable task) {
        UiHandler.postDelayed(new RunnableWrapper(task), 30000L);
    }
}
