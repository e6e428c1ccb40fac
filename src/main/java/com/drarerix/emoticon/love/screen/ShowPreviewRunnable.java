/*
 * Delayed start for a video page, posted by scheduleDownload. If the page is still attached and
 * current, it logs the show and records itself on the activity. It then resumes a prepared video,
 * plays the local file when the download state is -3, or starts a download with the progress
 * overlay when the file is not cached; in other states it does nothing.
 */
package com.drarerix.emoticon.love.screen;

import com.bravoria.libchargingshow.activity.ChargingShowPreviewActivity;

final class ShowPreviewRunnable implements Runnable {

    private final PreviewPageView previewView;

    ShowPreviewRunnable(PreviewPageView previewView) {
        this.previewView = previewView;
    }

    public void run() {
        final PreviewPageView page = this.previewView;
        if (page.shouldPlayVideo()) {
            ChargingShowManager.getInstance().logPage("ChargingShow_PreviewPage_Show");
            ((ChargingShowPreviewActivity) page.getContext()).previewPage = page;
            if (page.videoView.isPrepared()) {
                page.videoView.play();
            } else {
                if (VideoCache.isVideoInvalid(page.imageBean.name, page.imageBean.mp4Path)) {
                    page.playVideo(VideoCache.getVideoPath(page.imageBean.name));
                } else if (!VideoCache.isVideoCached(page.imageBean.name, page.imageBean.mp4Path)) {
                    page.resetProgress();
                    page.videoCache.downloadVideo(page.imageBean.name, page.imageBean.mp4Path, page.downloadListener);
                }
            }

        }

    }
}
