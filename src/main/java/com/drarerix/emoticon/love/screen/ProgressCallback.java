/*
 * Receives start, integer progress and completion notifications for a running job.
 */
package com.drarerix.emoticon.love.screen;

public interface ProgressCallback {
    void setProgress(int progress);

    void onStart();

    void onComplete();
}
