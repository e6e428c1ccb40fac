/*
 * List rows report a fixed view type that tells their kinds apart.
 */
package com.drarerix.emoticon.love.screen;

public interface ListItem
{
    int getViewType();
}
