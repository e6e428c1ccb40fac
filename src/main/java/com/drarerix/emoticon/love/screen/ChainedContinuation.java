/*
 * Continuation that passes a faulted or cancelled antecedent on unchanged and otherwise chains the
 * wrapped continuation onto it.
 */
package com.drarerix.emoticon.love.screen;

public final class ChainedContinuation implements Continuation {
    final Task task;
    final CancellationHolder cancellationHolder;
    final Continuation continuation;

    /**
     * This constructor leaves cancellationHolder null, so then never takes its cancellation
     * branch; example: a faulted antecedent returns Task.forError with the same exception and the
     * wrapped continuation is not called.
     */
    public ChainedContinuation(Task task, Continuation continuation) {
        this.task = task;
        this.cancellationHolder = null;
        this.continuation = continuation;
    }

    @Override
    public final Object then(Task antecedent) throws Exception {
        return (this.cancellationHolder == null || !this.cancellationHolder.token.isCancellationRequested()) ? antecedent.isFaulted() ? Task.forError(antecedent.getError()) : antecedent.isCancelled() ? Task.getCancelled() : antecedent.continueWith(this.continuation) : Task.getCancelled();
    }
}
