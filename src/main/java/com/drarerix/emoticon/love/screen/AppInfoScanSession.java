package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.appinfo.IAppInfoProcessListener;
import com.tormerio.device.common.HSAppInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One run of the installed-apps scan of the junk service.
 */
public final class AppInfoScanSession extends JunkServiceSession<IAppInfoProcessListener> {
    public final List<HSAppInfo> results = new CopyOnWriteArrayList<>();

    @Override
    public final void cancel() {
        finish(listener -> listener.onFailed(1, "Canceled"));
    }
}
