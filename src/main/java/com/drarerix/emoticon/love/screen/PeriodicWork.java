package com.drarerix.emoticon.love.screen;

import java.util.concurrent.TimeUnit;

/**
 * Work that runs once every interval, the first time one interval after it is enqueued.
 */
public final class PeriodicWork extends WorkRequest {
    public final long intervalMillis;

    PeriodicWork(Builder builder) {
        super(builder);
        intervalMillis = builder.intervalMillis;
    }

    public static final class Builder extends WorkRequest.Builder<Builder> {
        final long intervalMillis;

        /** flexUnit: the unit the system may shift the runs by; runs here keep the interval. */
        public Builder(Class<? extends AppWorker> workerClass, long interval, TimeUnit unit, TimeUnit flexUnit) {
            super(workerClass);
            intervalMillis = Math.max(1L, unit == null ? interval : unit.toMillis(interval));
            initialDelayMillis = intervalMillis;
        }

        @Override
        public WorkRequest build() {
            return new PeriodicWork(this);
        }
    }
}
