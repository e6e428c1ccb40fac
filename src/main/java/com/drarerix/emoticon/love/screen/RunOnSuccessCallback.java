/*
 * Result callback that runs the wrapped Runnable only when the reported result is true; a false
 * result or a null Runnable does nothing.
 */
package com.drarerix.emoticon.love.screen;

final class RunOnSuccessCallback implements FeatureFlags3.ResultCallback {

    private final Runnable callback;

    @Override
    public void onResult(boolean succeeded) {
        Runnable callback = this.callback;
        if (succeeded && callback != null) {
            callback.run();
        }
    }

    RunOnSuccessCallback(Runnable callback) {
        this.callback = callback;
    }

}
