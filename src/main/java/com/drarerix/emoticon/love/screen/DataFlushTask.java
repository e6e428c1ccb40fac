/*
 * A Runnable that asks the AppLockMonitor singleton to update its monitoring each time it runs.
 */
package com.drarerix.emoticon.love.screen;

// 数据刷新任务
final class DataFlushTask implements Runnable {
    DataFlushTask(LauncherApplication application) {
        this.app = application;
    }

    @Override
    public final void run() {
        // 调用 AppLock 的更新监控方法  
        AppLockMonitor.getInstance().updateMonitoring();
    }

    // 持有 LauncherApplication 实例
    private final LauncherApplication app;
}
