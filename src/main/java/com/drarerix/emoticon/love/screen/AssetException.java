package com.drarerix.emoticon.love.screen;

/** An asset that could not be loaded. */
public final class AssetException extends RuntimeException {
    public AssetException(String message, Throwable cause) {
        super(message, cause);
    }
}
