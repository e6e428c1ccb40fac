package com.drarerix.emoticon.love.screen;

/**
 * A test on one item of a stream (NotHiddenPromotionFilter keeps the promotions whose app is not
 * hidden).
 */
public interface ic {
    boolean 松(Object input);
}
