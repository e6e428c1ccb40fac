package com.drarerix.emoticon.love.screen;

/**
 * Work that runs once, after its initial delay.
 */
public final class OneTimeWork extends WorkRequest {
    OneTimeWork(Builder builder) {
        super(builder);
    }

    public static final class Builder extends WorkRequest.Builder<Builder> {
        public Builder(Class<? extends AppWorker> workerClass) {
            super(workerClass);
        }

        @Override
        public WorkRequest build() {
            return new OneTimeWork(this);
        }
    }
}
