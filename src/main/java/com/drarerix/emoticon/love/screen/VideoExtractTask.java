package com.drarerix.emoticon.love.screen;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class VideoExtractTask implements Runnable {
    private final ResPackLoader owner;
    private final String videoName;
    private final ResPackLoader.VideoTarget videoTarget;

    VideoExtractTask(ResPackLoader owner, String videoName, ResPackLoader.VideoTarget videoTarget) {
        this.owner = owner;
        this.videoName = videoName;
        this.videoTarget = videoTarget;
    }

    @Override
    public final void run() {
        ResPackLoader owner = this.owner;
        String videoName = this.videoName;
        ResPackLoader.VideoTarget videoTarget = this.videoTarget;
        AssetManager assets = MainApplication.getAppContext().getAssets();
        // The folder is the raw video name, while the file inside it is whatever videoFileName
        // derives from that name.
        String fileName = ResPackLoader.videoFileName(videoName);
        try {
            FeatureFlags3.copyStream(assets.open("livewallpapers" + File.separator + videoName + File.separator + fileName),
                    new FileOutputStream(videoTarget.file));
        } catch (IOException e) {
            owner.notifyError("Error copying video from assets to internal directory: " + e);
            // Stopping here keeps decryption from running on a file the copy did not complete.
            return;
        }
        try {
            ResPackLoader.decryptVideo(videoTarget, videoName);
            owner.notifyResult((ResPackLoader.ResPackTarget) null);
        } catch (Exception e) {
            owner.notifyError("Error decrypting video: " + e);
        }
    }
}
