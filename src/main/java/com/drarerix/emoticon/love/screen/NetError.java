package com.drarerix.emoticon.love.screen;

/** Why a request of the AdCaffe client's HTTP queue got no answer. */
public class NetError extends Exception {
    public NetError(String message, Throwable cause) {
        super(message, cause);
    }
}
