package com.drarerix.emoticon.love.screen;

/** Why a tracking request of the AdCaffe client got no answer (the Volley error is its cause). */
public class NetError extends Exception {
    public NetError(String message, Throwable cause) {
        super(message, cause);
    }
}
