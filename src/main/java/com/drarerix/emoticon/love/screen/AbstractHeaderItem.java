package com.drarerix.emoticon.love.screen;

/**
 * A header row of a SelectableAdapter.
 */
public abstract class AbstractHeaderItem extends FlexibleItem implements Header {
}
