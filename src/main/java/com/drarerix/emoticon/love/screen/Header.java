package com.drarerix.emoticon.love.screen;

/**
 * An item of a SelectableAdapter that heads the items that name it.
 */
public interface Header {
}
