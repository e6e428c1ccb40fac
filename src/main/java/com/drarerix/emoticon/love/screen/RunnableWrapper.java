/*
 * Deferred step used by DelayedTaskHelper: when run, posts a RunOnSuccessCallback, so the wrapped
 * task runs only on a successful result.
 */
package com.drarerix.emoticon.love.screen;

final class RunnableWrapper implements Runnable {

    private final Runnable task;

    @Override
    public void run() {
        FeatureFlags3.postResult(new RunOnSuccessCallback(task));
    }


    RunnableWrapper(Runnable task) {
        this.task = task;
    }
}
