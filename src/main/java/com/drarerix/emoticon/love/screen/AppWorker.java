package com.drarerix.emoticon.love.screen;

import androidx.work.Data;

/**
 * A piece of background work that WorkControllerImpl runs when its request is due.
 */
public abstract class AppWorker {
    private Data inputData = new Data.Builder().build();

    /** What doWork answers. */
    public static final class WorkResult {
        public static final int SUCCESS = 0;
        public static final int FAILURE = 1;
        public static final int RETRY = 2;

        private WorkResult() {
        }
    }

    final void setInputData(Data data) {
        if (data != null) {
            inputData = data;
        }
    }

    public final Data getInputData() {
        return inputData;
    }

    /** Does the work on a background thread; answers a WorkResult. */
    public abstract int doWork();
}
