package com.drarerix.emoticon.love.screen;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ResPackExtractTask implements Runnable {
    private final ResPackLoader owner;
    private final String packName;
    private final ResPackLoader.ResPackTarget packTarget;

    ResPackExtractTask(ResPackLoader owner, String packName, ResPackLoader.ResPackTarget packTarget) {
        this.owner = owner;
        this.packName = packName;
        this.packTarget = packTarget;
    }

    @Override
    public final void run() {
        ResPackLoader owner = this.owner;
        String packName = this.packName;
        ResPackLoader.ResPackTarget packTarget = this.packTarget;
        AssetManager assets = MainApplication.getAppContext().getAssets();
        try {
            // The pack name is used as both folder and file name, so packName "hearts" opens
            // livewallpapers/hearts/hearts.zip.
            FeatureFlags3.copyStream(assets.open("livewallpapers" + File.separator + packName + File.separator + packName + ".zip"),
                    new FileOutputStream(packTarget.file));
        } catch (IOException e) {
            owner.notifyError("Error copying res pack from assets to internal directory: " + e);
            // Returning here keeps unzipPack from running on a file the copy did not complete.
            return;
        }
        try {
            ResPackLoader.unzipPack(packTarget);
            owner.notifyResult(packTarget);
        } catch (IOException | ResPackLoader.ResPackException e) {
            owner.notifyError("Error unzipping res pack: " + e);
        }
    }
}
