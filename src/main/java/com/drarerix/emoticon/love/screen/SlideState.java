package com.drarerix.emoticon.love.screen;

/**
 * Where a key preview rises to: while not active only offsetY is kept (above the key by the
 * keyboard's gap and the threshold).
 */
public class SlideState {
    public boolean active;
    public int offsetY;
    public int threshold;
}
