/*
 * Content observer, registered in init for the language setting keys, that rebuilds the lock
 * window's menu on each reported change.
 */
package com.drarerix.emoticon.love.screen;

import android.database.ContentObserver;

final class LanguageChangeObserver extends ContentObserver {
    final AppLockMonitor outer;

    LanguageChangeObserver(AppLockMonitor outer) {
        // A null handler means onChange is delivered on a binder thread.
        super(null);
        this.outer = outer;
    }

    @Override
    public final void onChange(boolean z) {
        outer.lockWindow.resetMenu();
    }
}
