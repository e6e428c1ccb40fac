/*
 * TaskDispatcher handles this task in the non-deferred group, after the immediate tasks have run.
 * Because it is both parallel and priority, it is sorted to the front of the chain and handed to
 * UiHandler.runImmediate. The chain waits for it to run before continuing.
 */
package com.drarerix.emoticon.love.screen;

public final class ImmediateTask extends QueuedTask {

    public ImmediateTask(String name, Runnable runnable) {
        super(name, runnable);
    }

    public ImmediateTask(String name, Runnable runnable, byte flags) {
        // The byte argument is not read. This constructor only marks the task deferrable, so
        // dispatchAll holds it in the pending list until flushPending runs.
        super(name, runnable, true);
    }

    @Override
    final boolean isImmediate() {
        return false;
    }

    @Override
    final boolean isDeferred() {
        return false;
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
    final void dispatch(Runnable postRunnable) {
        UiHandler.runImmediate(postRunnable);
    }
}
