/*
 * Queues Runnables so that download tasks sharing a key are trimmed before each insertion and
 * high-priority download tasks jump to the head, while take and timed poll stall as long as the
 * paused flag is set. Every insertion path runs removeDuplicates and then picks head or tail
 * through isHighPriority. Both removal paths wait on pauseLock before handing over to the normal
 * deque retrieval.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public final class DedupBlockingDeque extends LinkedBlockingDeque<Runnable> {

    /**
     * While true, take and timed poll wait on pauseLock; whoever clears it has to notify
     * pauseLock, because the waiting loop only rechecks after a wake-up.
     */
    public volatile boolean paused;

    public final Object pauseLock = new Object();

    @Override
    public boolean add(Runnable runnable) {
        removeDuplicates(runnable);

        // Head insertion means the newest high-priority task is taken first, so two such tasks
        // queued one after the other run in reverse order.
        return isHighPriority(runnable) ? super.offerFirst(runnable) : super.offer(runnable);
    }

    @Override
    public boolean offer(Runnable runnable) {
        removeDuplicates(runnable);

        return isHighPriority(runnable) ? super.offerFirst(runnable) : super.offer(runnable);
    }

    @Override
    public boolean offer(Runnable runnable, long timeout, TimeUnit unit) throws InterruptedException {
        removeDuplicates(runnable);

        return isHighPriority(runnable) ? super.offerFirst(runnable) : super.offer(runnable);
    }

    @Override
    public Runnable poll(long timeout, TimeUnit unit) throws InterruptedException {
        return pollWhenResumed(timeout, unit);
    }

    @Override
    public void put(Runnable runnable) throws InterruptedException {
        removeDuplicates(runnable);

        if (isHighPriority(runnable)) {
            super.putFirst(runnable);
        } else {
            super.put(runnable);
        }
    }

    @Override
    public Runnable take() throws InterruptedException {
        return takeWhenResumed();
    }

    /**
     * The flag is checked once before retrieval starts, so a pause set while this call is already
     * blocked inside the deque does not stop it.
     */
    private Runnable pollWhenResumed(long timeout, TimeUnit unit) throws InterruptedException {
        synchronized (pauseLock) {
            while (paused) pauseLock.wait();
        }

        return super.poll(timeout, unit);
    }

    private Runnable takeWhenResumed() throws InterruptedException {
        synchronized (pauseLock) {
            while (paused) pauseLock.wait();
        }

        return super.take();
    }

    private static boolean isHighPriority(Runnable runnable) {
        return (runnable instanceof Downloader.DownloadTask
                && ((Downloader.DownloadTask) runnable).highPriority);
    }

    /**
     * Walks the queue from head to tail and keeps only the first limit tasks whose key matches;
     * later matches are removed and true is returned. Example with limit 1 and queue A(k), B(k),
     * C(j): A stays, B is removed, then the caller adds the new k task, leaving two with key k. A
     * limit of 0 removes every match. TextUtils.equals treats two null keys as equal.
     */
    private boolean removeDuplicates(Runnable runnable) {
        boolean intercepted = false;

        if (runnable instanceof Downloader.DownloadTask) {
            Downloader.DownloadTask task = (Downloader.DownloadTask) runnable;

            if (task.deduplicate) {
                int limit = task.limit;
                String key = task.key;

                int count = 0;

                for (Iterator<Runnable> iterator = iterator(); iterator.hasNext(); ) {
                    Runnable current = iterator.next();

                    if (current instanceof Downloader.DownloadTask) {
                        if (TextUtils.equals(((Downloader.DownloadTask) current).key, key)) {
                            if (count < limit) {
                                ++count;
                            } else {
                                iterator.remove();
                                intercepted = true;
                            }
                        }
                    }
                }
            }
        }

        return intercepted;
    }

}
