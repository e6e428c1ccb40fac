/*
 * Attached to a failed task whose error is unobserved; when garbage-collected with the task still
 * set, it hands the error, wrapped in UnobservedException, to Task's error handler.
 */
package com.drarerix.emoticon.love.screen;

final class UnobservedErrorNotifier {
    Task<?> task;

    public UnobservedErrorNotifier(Task<?> task) {
        this.task = task;
    }

    @Override
    protected final void finalize() throws Throwable {
        try {
            Task<?> task = this.task;
            if (task != null && Task.getErrorHandler() != null) {
                Task.getErrorHandler().onUnobservedError(task, new UnobservedException(task.getError()));
            }
        } finally {
            super.finalize();
        }
    }
}
