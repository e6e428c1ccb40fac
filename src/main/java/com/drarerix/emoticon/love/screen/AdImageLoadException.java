package com.drarerix.emoticon.love.screen;

/** An image of the AdCaffe client could not be loaded. */
public class AdImageLoadException extends Exception {
    public AdImageLoadException(String message) {
        super(message);
    }
}
