/*
 * Posted with a 2 second delay while a recheck is pending. It reruns the lock decision for the
 * same package, and handleTopAppChange counts these reruns in retryCount.
 */
package com.drarerix.emoticon.love.screen;

final class TopAppRecheckTask implements Runnable {
    final AppLockMonitor outer;
    final String packageName;

    TopAppRecheckTask(AppLockMonitor outer, String packageName) {
        this.outer = outer;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        outer.handleTopAppChange(packageName);
    }
}
