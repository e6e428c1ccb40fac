package com.drarerix.emoticon.love.screen;

/**
 * Hands the result of the clean of this app's caches to the session.
 */
public final class AppInternalCleanSession$1 implements AsyncScanTask.ProgressCallback<Void, Long> {
    private final AppInternalCleanSession session;

    public AppInternalCleanSession$1(AppInternalCleanSession session) {
        this.session = session;
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onProgressUpdated(Void progress) {
    }

    @Override
    public final void onCompleted(Long size) {
        session.succeed(size == null ? 0L : size);
    }

    @Override
    public final void onFailed(int code, Exception e) {
        session.notifyFailed(code, e.getMessage());
    }
}
