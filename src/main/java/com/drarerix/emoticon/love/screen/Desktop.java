package com.drarerix.emoticon.love.screen;

import android.os.Bundle;

/** What the desktop's containers (folders, the drawer's lists, the recent apps popup) share. */
public final class Desktop {
    private Desktop() {
    }

    /** A container that writes where the user is in it, for the launcher's saved state and logs. */
    public interface ContainerInfoProvider {
        void saveState(Bundle bundle);
    }
}
