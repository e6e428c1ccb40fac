/*
 * Holds the edges and size of an item as six package-visible ints. Width and height are stored as
 * given, not computed from the edges.
 */
package com.drarerix.emoticon.love.screen;

public final class GuideItemInfo {

    int bottom;
    int height;
    int left;
    int right;
    int top;
    int width;

    public GuideItemInfo(int left,int top,int right,int bottom,int width,int height){
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
    }
}
