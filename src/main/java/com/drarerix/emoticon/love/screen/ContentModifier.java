package com.drarerix.emoticon.love.screen;

import java.util.ListIterator;

/** A content that takes over the contents listed before it in its group (a repeater). */
public interface ContentModifier extends Content {
    void createRepeater(ListIterator<Content> contents);
}
