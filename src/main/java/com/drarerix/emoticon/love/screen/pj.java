package com.drarerix.emoticon.love.screen;

/** An image of the AdCaffe client could not be loaded. */
public class pj extends Exception {
    public pj(String message) {
        super(message);
    }
}
