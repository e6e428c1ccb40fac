package com.drarerix.emoticon.love.screen;

final class VideoDecryptTask implements Runnable {
    private final VideoCallback outer;
    private final ResPackLoader.VideoTarget videoTarget;
    private final String videoName;

    VideoDecryptTask(VideoCallback outer, ResPackLoader.VideoTarget videoTarget, String videoName) {
        this.outer = outer;
        this.videoTarget = videoTarget;
        this.videoName = videoName;
    }

    @Override
    public final void run() {
        VideoCallback callback = this.outer;
        ResPackLoader.VideoTarget target = this.videoTarget;
        String name = this.videoName;

        try {
            ResPackLoader.decryptVideo(target, name);
            // The cast types the null as a ResPackTarget, since a video produces no pack to
            // report.
            callback.owner.notifyResult((ResPackLoader.ResPackTarget) null);
        } catch (Exception e) {
            callback.owner.notifyError("Error decrypting video: " + e);
        }
    }
}
