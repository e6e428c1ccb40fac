package com.drarerix.emoticon.love.screen;

/**
 * Parallel but not priority. When the chain reaches it, waiting sequential tasks are dispatched
 * first, then it is posted to the main thread (UiHandler.post).
 */
public final class WorkerTask extends FlaggedTask {

    public WorkerTask(String name, Runnable runnable) {
        super(name, runnable);
    }

    /**
     * Any flags value makes it sticky, so it joins the deferred group.
     */
    public WorkerTask(String name, Runnable runnable, byte flags) {
        super(name, runnable, true);
    }

    @Override
    final boolean isParallel() {
        return true;
    }

    @Override
    final boolean isPriority() {
        return false;
    }

    @Override
    final void dispatch(Runnable postRunnable) {
        UiHandler.post(postRunnable);
    }
}
