/*
 * Kinds of ad view; each view reports its own through getType.
 */
package com.drarerix.emoticon.love.screen;

public enum AdType {
    BANNER, INTERSTITIAL
}
