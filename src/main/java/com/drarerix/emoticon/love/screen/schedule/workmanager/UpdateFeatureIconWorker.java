/*
 * Marks the named worker as done in the scheduler's preferences, then starts an icon update for
 * the component named in the input data. Any update task already pending on the shared feature
 * icon display is flagged cancelled, and a new task is stored and posted to that display's
 * handler.
 */
package com.drarerix.emoticon.love.screen.schedule.workmanager;

import android.content.ComponentName;
import android.text.TextUtils;

import androidx.work.Data;

import com.drarerix.emoticon.love.screen.AppConfig2;
import com.drarerix.emoticon.love.screen.AppWorker;
import com.drarerix.emoticon.love.screen.FeatureIconDisplay;
import com.drarerix.emoticon.love.screen.WorkScheduler;

public class UpdateFeatureIconWorker extends AppWorker {
    @Override
    public final int doWork() {
        Data inputData = getInputData();
        String workerName = inputData.getString("key_worker_name");
        if (!TextUtils.isEmpty(workerName)) {
            WorkScheduler scheduler = WorkScheduler.getInstance();
            // The key is the prefix plus the name; for example, the name "x" gives
            // "work_manager_worker_x". This runs even when the icon fields are missing and the
            // work then fails.
            scheduler.preferences.markWorkerDone("work_manager_worker_" + workerName);
        }
        String iconUrl = inputData.getString("feature_Icon_url");
        String packageName = inputData.getString("feature_package_name");
        String className = inputData.getString("feature_class_name");
        // All three of URL, package and class must be non-empty, otherwise FAILURE is returned
        // with no task posted.
        if ((!TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(packageName)) && !TextUtils.isEmpty(className)) {
            ComponentName componentName = new ComponentName(packageName, className);
            FeatureIconDisplay featureIcon = AppConfig2.getInstance().featureIconDisplay;
            // The old task is only flagged, not removed from the handler, and pendingUpdate is
            // then pointed at the newest task.
            if (featureIcon.pendingUpdate != null) {
                featureIcon.pendingUpdate.cancelled = true;
            }
            featureIcon.pendingUpdate = featureIcon.new IconUpdateTask(componentName, iconUrl);
            featureIcon.handler.post(featureIcon.pendingUpdate);
            return WorkResult.SUCCESS;
        }
        return WorkResult.FAILURE;
    }
}
