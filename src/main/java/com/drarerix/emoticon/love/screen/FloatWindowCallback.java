/*
 * Lets a floating window receive the CardInfo helper used to show it.
 */
package com.drarerix.emoticon.love.screen;

public interface FloatWindowCallback {
    void setHelper(CardInfo cardInfo);
}
