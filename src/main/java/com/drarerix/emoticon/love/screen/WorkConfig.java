package com.drarerix.emoticon.love.screen;

/**
 * How the work controller is set up: at most maxSchedulerLimit requests pending at once.
 */
public final class WorkConfig {
    public final int maxSchedulerLimit;

    WorkConfig(Builder builder) {
        maxSchedulerLimit = builder.maxSchedulerLimit;
    }

    public static final class Builder {
        public int maxSchedulerLimit = 20;

        public WorkConfig build() {
            return new WorkConfig(this);
        }
    }
}
