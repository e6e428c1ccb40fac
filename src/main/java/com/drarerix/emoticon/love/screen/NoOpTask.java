/*
 * Because isImmediate is true, TaskDispatcher runs this task synchronously on the calling thread
 * during the immediate stage. dispatchGroup filters immediate tasks out, so within the dispatcher
 * the other flags and the empty dispatch are never reached.
 */
package com.drarerix.emoticon.love.screen;

public final class NoOpTask extends QueuedTask {

    public NoOpTask(final String name, final Runnable runnable) {
        super(name, runnable);
    }

    @Override
    final boolean isImmediate() {
        return true;
    }

    @Override
    final boolean isDeferred() {
        return true;
    }

    @Override
    final boolean isParallel() {
        return true;
    }

    @Override
    final boolean isPriority() {
        return true;
    }

    @Override
    final void dispatch(final Runnable postRunnable) { }
}
