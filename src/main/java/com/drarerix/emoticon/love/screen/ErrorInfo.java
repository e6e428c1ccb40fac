package com.drarerix.emoticon.love.screen;

/** Why a download failed, as told to its listener. */
public final class ErrorInfo {
    public final String message;

    public ErrorInfo(String message) {
        this.message = message;
    }
}
