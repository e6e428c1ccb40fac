package com.drarerix.emoticon.love.screen;

import android.content.Context;

/** Makes the AdCaffe client's HTTP queue. */
public final class hq {
    private hq() {
    }

    public static gu 松(Context context) {
        return new gu();
    }
}
