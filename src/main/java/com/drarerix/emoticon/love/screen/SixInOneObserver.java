/*
 * Re-applies the SixInOne topic subscription whenever the watched content changes.
 */
package com.drarerix.emoticon.love.screen;

import android.database.ContentObserver;
import android.os.Handler;

public final class SixInOneObserver extends ContentObserver {

    public SixInOneObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
        AppStartup.refreshSixInOne();
    }
}
