package com.drarerix.emoticon.love.screen;

/**
 * An item that stands for a whole desktop page's feature view rather than one app icon.
 */
public class PageItemInfo extends AppEntry3 {
    /** The page it belongs to. */
    public int pageIndex;
}
