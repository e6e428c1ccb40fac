/*
 * Schedules QueuedTasks in three stages: deferred tasks first, then immediate tasks run inline,
 * then the rest. Within each group, parallel tasks form a chain that runs one after another
 * through their own dispatch. Sequential tasks are dispatched together once the chain meets a
 * non-priority task or ends. On dispatchAll, deferrable tasks are skipped and collected in a
 * shared static pending list; flushPending replays that list with nothing held back and then
 * empties it.
 */
package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TaskDispatcher {
    /** Where a transfer task's data comes from. */
    public interface Source {
    }

    public static final String TAG;
    /**
     * The list is shared across calls with no locking. It grows only through dispatchAll and
     * empties only at the end of flushPending.
     */
    private static final List<QueuedTask> pending;
    
    static {
        TAG = TaskDispatcher.class.getSimpleName();
        pending = new ArrayList<QueuedTask>();
    }
    
    public static void dispatchAll(final List<QueuedTask> tasks) {
        dispatchStage(tasks, false);
    }
    
    public static void flushPending() {
        if (!TaskDispatcher.pending.isEmpty()) {
            dispatchStage(TaskDispatcher.pending, true);
        }
    }

    /**
     * The order matters: the deferred group's chain starts before the immediate tasks run, and the
     * non-deferred group starts after them.
     */
    private static void dispatchStage(final List<QueuedTask> tasks, final boolean doFlush) {
        dispatchGroup(tasks, doFlush, true);
        runImmediate(tasks, doFlush);
        dispatchGroup(tasks, doFlush, false);
        // The list is cleared only after all three passes, because those passes iterate the
        // pending list itself. With doFlush true, nothing is added to it during them.
        if (doFlush) {
            TaskDispatcher.pending.clear();
        }
    }
    
    private static void dispatchGroup(final List<QueuedTask> tasks, final boolean doFlush, final boolean deferred) {
        final List<QueuedTask> parallelTasks = new ArrayList<QueuedTask>();
        final List<QueuedTask> sequentialTasks = new ArrayList<QueuedTask>();
        for (final QueuedTask task : tasks) {
            // Immediate tasks are excluded here and left to runImmediate. The deferred flag
            // decides which of the two group passes takes a task.
            if (!task.isImmediate() && task.isDeferred() == deferred) {
                // Outside a flush, deferrable tasks are set aside instead of scheduled.
                if (task.deferrable && !doFlush) {
                    TaskDispatcher.pending.add(task);
                } else {
                    sortTask(task, parallelTasks, sequentialTasks);
                }
            }
        }
        // Priority tasks go first
        Collections.sort(parallelTasks, new Comparator() {
            @Override
            public final int compare(final Object o1, final Object o2) {
                final QueuedTask task1 = (QueuedTask)o1;
                final QueuedTask task2 = (QueuedTask)o2;
                if (task1.isPriority() && !task2.isPriority()) {
                    return -1;
                }
                if (!task1.isPriority() && task2.isPriority()) {
                    return 1;
                }
                return 0;
            }
        });
        // Collections.sort is stable, so priority tasks stay at the front in their input order and
        // non-priority tasks follow in input order.
        runChain(parallelTasks, sequentialTasks);
    }
    
    private static void runImmediate(final List<QueuedTask> tasks, final boolean doFlush) {
        for (final QueuedTask task : tasks) {
            if (task.isImmediate()) {
                if (task.deferrable && !doFlush) {
                    TaskDispatcher.pending.add(task);
                } else {
                    // Immediate tasks run synchronously on the calling thread, in list order,
                    // before the non-deferred group is dispatched.
                    task.run();
                }
            }
        }
    }
    
    private static void sortTask(final QueuedTask task, final List<QueuedTask> parallelTasks, final List<QueuedTask> sequentialTasks) {
        if (task.isParallel()) {
            parallelTasks.add(task);
        } else {
            sequentialTasks.add(task);
        }
    }

    // Runs the tasks one after another; the remaining ones are dispatched as soon as a non-priority task comes up
    private static void runChain(List<QueuedTask> tasks, List<QueuedTask> remaining) {
        // Once the chain is exhausted, any sequential tasks still waiting are dispatched, each
        // passing itself as the runnable.
        if (tasks.isEmpty()) {
            for (QueuedTask task : remaining) {
                task.dispatch(task);
            }
            return;
        }
        final QueuedTask task = tasks.remove(0);
        // A non-priority task releases all waiting sequential tasks before it is dispatched, and
        // clearing the list keeps them from being dispatched twice. Example: with parallel
        // [ImmediateTask A, WorkerTask B] and sequential [PlainTask C], A is dispatched first.
        // After A runs, B's turn posts C and then B.
        if (!task.isPriority()) {
            for (QueuedTask remTask : remaining) {
                remTask.dispatch(remTask);
            }
            remaining.clear();
        }
        // The next link is dispatched only after this task has run inside its wrapper, so no two
        // parallel tasks of one chain are ever scheduled at the same time.
        task.dispatch(new Runnable() {
            @Override
            public final void run() {
                task.run();
                runChain(tasks, remaining);
            }
        });
    }
}
