package com.drarerix.emoticon.love.screen;

/**
 * The kinds of ad a placement can serve.
 */
public final class AdTypes {
    private AdTypes() {
    }

    public enum Type {
        NATIVE, INTERSTITIAL, REWARDED, EXPRESS
    }
}
