/*
 * A non-sticky, sequential, non-priority task. TaskDispatcher keeps it in the remaining list of
 * the non-deferred group and posts it with UiHandler.post once the chain reaches a non-priority
 * task or ends.
 */
package com.drarerix.emoticon.love.screen;

public final class PlainTask extends FlaggedTask {

    public PlainTask(String name, Runnable runnable) {
        super(name, runnable);
    }

    @Override
    final boolean isParallel() {
        return false;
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
