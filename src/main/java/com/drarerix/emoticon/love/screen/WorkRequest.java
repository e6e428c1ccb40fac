package com.drarerix.emoticon.love.screen;

import androidx.work.Data;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * A request to run a worker: its class, input, tags and delay.
 */
public abstract class WorkRequest {
    public final UUID id = UUID.randomUUID();
    public final Class<? extends AppWorker> workerClass;
    public final Set<String> tags;
    public final Data inputData;
    public final long initialDelayMillis;

    protected WorkRequest(Builder<?> builder) {
        workerClass = builder.workerClass;
        tags = new HashSet<>(builder.tags);
        inputData = builder.inputData;
        initialDelayMillis = builder.initialDelayMillis;
    }

    public UUID getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        final Class<? extends AppWorker> workerClass;
        final Set<String> tags = new HashSet<>();
        Data inputData;
        long initialDelayMillis;

        protected Builder(Class<? extends AppWorker> workerClass) {
            this.workerClass = workerClass;
        }

        public B setInitialDelay(long delay, TimeUnit unit) {
            initialDelayMillis = unit == null ? 0 : unit.toMillis(delay);
            return (B) this;
        }

        public B addTag(String tag) {
            tags.add(tag);
            return (B) this;
        }

        public B setInputData(Data data) {
            inputData = data;
            return (B) this;
        }

        public abstract WorkRequest build();
    }
}
