package com.drarerix.emoticon.love.screen;

import android.net.Uri;

import java.io.File;

final class PackReadyNotifier implements Runnable {
    private final ResPackLoader owner;
    private final ResPackLoader.ResPackTarget result;

    PackReadyNotifier(ResPackLoader owner, ResPackLoader.ResPackTarget result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        ResPackLoader owner = this.owner;
        ResPackLoader.ResPackTarget result = this.result;
        if (owner.listener != null) {
            // A non-null result has each of its files mapped to a file URI before onReady is
            // called, while a null result goes straight to onReady.
            if (result != null) {
                // The URIs are built but not passed on to the listener.
                File[] files = result.files;
                int length = files.length;
                Uri[] uris = new Uri[length];
                for (int i = 0; i < length; i++) {
                    uris[i] = Uri.fromFile(files[i]);
                }
                owner.listener.onReady();
                return;
            }
            owner.listener.onReady();
        }
    }
}
