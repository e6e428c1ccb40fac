/*
 * Delegates to the shared WorkScheduler's scheduleThemeBadgeUpdate and always reports success,
 * leaving what gets scheduled to that method.
 */
package com.drarerix.emoticon.love.screen.schedule.workmanager;

import com.drarerix.emoticon.love.screen.AppWorker;
import com.drarerix.emoticon.love.screen.WorkScheduler;

public class UpdateThemeBadgeDelayWorker extends AppWorker {
    @Override
    public final int doWork() {
        WorkScheduler scheduler = WorkScheduler.getInstance();
        scheduler.scheduleThemeBadgeUpdate();
        return WorkResult.SUCCESS;
    }
}
