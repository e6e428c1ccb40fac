/*
 * Builder-style holder that turns a worker class, a time span, an optional tag and optional input
 * data into a one-time or periodic work request.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import androidx.work.Data;

import java.util.concurrent.TimeUnit;

public final class WorkRequestConfig {
    /**
     * Set only by setInterval or setRepeatInterval, which write the same two fields, so the last
     * call wins. Without either call, interval is 0 and timeUnit is null.
     */
    private long interval;
    private TimeUnit timeUnit;
    public Data inputData;
    public String tag;
    private Class<? extends AppWorker> workerClass;

    public WorkRequestConfig(Class<? extends AppWorker> workerClass) {
        this.workerClass = workerClass;
    }

    public final WorkRequestConfig setInterval(long interval, TimeUnit timeUnit) {
        this.interval = interval;
        this.timeUnit = timeUnit;
        return this;
    }

    public final WorkRequestConfig setRepeatInterval(long interval, TimeUnit timeUnit) {
        this.interval = interval;
        this.timeUnit = timeUnit;
        return this;
    }

    public final OneTimeWork buildOneTimeRequest() {
        OneTimeWork.Builder builder = new OneTimeWork.Builder(this.workerClass);
        // For a one-time request, the span is the initial delay.
        builder.setInitialDelay(this.interval, this.timeUnit);
        // An empty or null tag is skipped, and so is null input data.
        if (!TextUtils.isEmpty(this.tag)) {
            builder.addTag(this.tag);
        }
        if (this.inputData != null) {
            builder.setInputData(this.inputData);
        }
        return (OneTimeWork) builder.build();
    }

    public final PeriodicWork buildPeriodicRequest() {
        // For a periodic request, the span is the repeat interval.
        PeriodicWork.Builder builder = new PeriodicWork.Builder(this.workerClass, this.interval, this.timeUnit, TimeUnit.MINUTES);
        if (!TextUtils.isEmpty(this.tag)) {
            builder.addTag(this.tag);
        }
        if (this.inputData != null) {
            builder.setInputData(this.inputData);
        }
        return (PeriodicWork) builder.build();
    }
}
