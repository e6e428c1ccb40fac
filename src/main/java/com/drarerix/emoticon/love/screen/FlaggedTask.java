/*
 * Base class for tasks that TaskDispatcher never runs inline, because isImmediate is fixed at
 * false. The sticky constructor flag becomes isDeferred. A sticky task goes into the dispatcher's
 * first group, ahead of the immediate tasks, instead of the last group.
 */
package com.drarerix.emoticon.love.screen;

public abstract class FlaggedTask extends QueuedTask {
    private final boolean sticky;

    public FlaggedTask(String name, Runnable runnable, boolean sticky) {
        super(name, runnable);
        this.sticky = sticky;
    }

    public FlaggedTask(String name, Runnable runnable) {
        this(name, runnable, false);
    }

    @Override
    final boolean isImmediate() {
        return false;
    }

    @Override
    final boolean isDeferred() {
        return this.sticky;
    }

    @Override
    abstract void dispatch(Runnable postRunnable);
}
