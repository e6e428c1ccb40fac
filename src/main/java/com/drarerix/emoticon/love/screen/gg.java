package com.drarerix.emoticon.love.screen;

/** A request's headers could not be made (the AdCaffe client's HTTP queue). */
public class gg extends ha {
    public gg(String message) {
        super(message, null);
    }
}
