package com.drarerix.emoticon.love.screen;

import java.io.IOException;

final class PackUnzipTask implements Runnable {
    private final PackCallback outer;
    private final ResPackLoader.ResPackTarget result;
    private final String packName;

    PackUnzipTask(PackCallback outer, ResPackLoader.ResPackTarget result, String packName) {
        this.outer = outer;
        this.result = result;
        this.packName = packName;
    }

    @Override
    public final void run() {
        PackCallback callback = this.outer;
        ResPackLoader.ResPackTarget target = this.result;
        String name = this.packName;

        try {
            ResPackLoader.unzipPack(target, name);
            // Reached only when unzipPack returns normally.
            callback.owner.notifyResult(target);
        } catch (IOException | ResPackLoader.ResPackException e) {
            callback.owner.notifyError("Error unzipping res pack: " + e);
        }
    }
}
