// Stand-in for the InMobi SDK's request status (an ad network's SDK, not rebuilt here).
package com.drarerix.emoticon.love.screen;

public final class InmobiNativeError {
    public final String message;

    public InmobiNativeError(String message) {
        this.message = message;
    }
}
