package com.drarerix.emoticon.love.screen;

import android.os.Handler;

public final class CleanUtils {
    private CleanUtils() {
    }

    public static Handler obtainHandler(Handler handler) {
        return HandlerFactory.create(handler);
    }

    public static void deletePath(String path) {
        JunkUtils.deleteCache(path);
    }

    public static void onScanFinished() {
        JunkUtils.resetState();
    }
}
