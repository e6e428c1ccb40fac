/*
 * Lazily created singleton that initialises the work controller once and schedules background
 * workers: a one-off feature icon update, daily theme badge updates, wallpaper badge updates at a
 * helper-supplied interval, and a one-off GDPR notification. It also keeps per-worker done flags
 * in its own preference file under the prefix "work_manager_worker_". The one-off jobs are queued
 * as unique work with the KEEP policy, and the periodic jobs are enqueued directly, both tagged
 * "worker_init_tag".
 */
package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.Data;

import com.drarerix.emoticon.love.screen.schedule.workmanager.GDPRNotificationWorker;
import com.drarerix.emoticon.love.screen.schedule.workmanager.UpdateFeatureIconWorker;
import com.drarerix.emoticon.love.screen.schedule.workmanager.UpdateThemeBadgeWorker;
import com.drarerix.emoticon.love.screen.schedule.workmanager.UpdateWallpaperBadgeWorker;

import java.util.concurrent.TimeUnit;

public class WorkScheduler{
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile WorkScheduler sInstance = null;

    public WorkController workManager;
    public PrefsManager preferences;

	/**
	 * Initialises the controller with a scheduler limit of 50, then fetches it. If the instance is
	 * still null it throws IllegalStateException, so the first getInstance call fails instead of
	 * returning a scheduler without a controller.
	 */
	private WorkScheduler(){
        Context context = LauncherApplication.getContext();

        WorkConfig.Builder builder = new WorkConfig.Builder();
        builder.maxSchedulerLimit = Math.min(50, 50);
        WorkControllerImpl.initialize(context, builder.build());

        WorkControllerImpl instance = WorkControllerImpl.getInstance();
        if (instance != null) {
            workManager = instance;
        } else {
            throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
        }

        // Done flags live in their own preference file, apart from the default prefs.
        preferences = PrefsManager.getInstance(PrefFiles.WORK_SCHEDULER);
	}

	/**
	 * Checks once without the lock and again inside it, so only one thread constructs the
	 * scheduler.
	 */
	public static WorkScheduler getInstance(){
        if (sInstance == null) {
            synchronized (WorkScheduler.class) {
                if (sInstance == null) {
                	sInstance = new WorkScheduler();
                }
            }
        }
        return sInstance;
	}

    /**
     * A name "foo" is stored as work_manager_worker_foo; isWorkerDone returns false until this is
     * called.
     */
    public final void setWorkerDone(String workerName){
        preferences.putBoolean("work_manager_worker_" + workerName, true);
    }

    public final boolean isWorkerDone(String workerName){
        return preferences.getBoolean("work_manager_worker_" + workerName, false);
    }

    /**
     * Passes the icon URL, the component's package and class names and the key as input data;
     * duration is in milliseconds. The unique name includes the key, so each key is scheduled
     * separately. A null cpn throws NullPointerException.
     */
    public final void scheduleFeatureIconUpdate(ComponentName cpn, final String key, final String url, long duration){
        Data inputData = new Data.Builder()
                .putString("feature_Icon_url", url)
                .putString("feature_package_name", cpn.getPackageName())
                .putString("feature_class_name", cpn.getClassName())
                .putString("key_worker_name", key)
                .build();
        WorkRequestConfig requestConfig = new WorkRequestConfig(UpdateFeatureIconWorker.class)
                .setInterval(duration, TimeUnit.MILLISECONDS);
        requestConfig.inputData = inputData;
        OneTimeWork workRequest = requestConfig.buildOneTimeRequest();
        workManager
                .beginUniqueWork("update_feature_icon_" + key, UniqueWorkPolicy.KEEP, workRequest)
                .enqueue();
    }

    /**
     * Repeats daily.
     */
    public final void scheduleThemeBadgeUpdate(){
        WorkRequestConfig requestConfig = new WorkRequestConfig(UpdateThemeBadgeWorker.class)
                .setRepeatInterval(1L, TimeUnit.DAYS);
        requestConfig.tag = "worker_init_tag";
        PeriodicWork workRequest = requestConfig.buildPeriodicRequest();
        workManager.enqueue(workRequest);
    }

    /**
     * WallpaperHelper supplies the repeat interval in milliseconds.
     */
    public final void scheduleWallpaperBadgeUpdate(){
        long duration = WallpaperHelper.getUpdateInterval();
        WorkRequestConfig requestConfig = new WorkRequestConfig(UpdateWallpaperBadgeWorker.class)
                .setRepeatInterval(duration, TimeUnit.MILLISECONDS);
        requestConfig.tag = "worker_init_tag";
        PeriodicWork workRequest = requestConfig.buildPeriodicRequest();
        workManager.enqueue(workRequest);
    }

    /**
     * Every call uses the same unique name, GDPR_NOTIFICATION, whatever its duration.
     */
    public final void scheduleGdprNotification(long duration) {
        OneTimeWork workRequest = new WorkRequestConfig(GDPRNotificationWorker.class)
                .setInterval(duration, TimeUnit.MILLISECONDS)
                .buildOneTimeRequest();
        workManager.beginUniqueWork("GDPR_NOTIFICATION", UniqueWorkPolicy.KEEP, workRequest)
                .enqueue();
    }

}
