package com.drarerix.emoticon.love.screen;

/** String checks used by the set-as-default guides. */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
