/*
 * Holds a label string with start and end positions and a flags int. getLength passes end and
 * start, in that order, to GuideCardBuilder.withAlpha.
 */
package com.drarerix.emoticon.love.screen;

public final class IndexedLabel {

    int start;
    int end;
    String label;
    int flags;

    public IndexedLabel(int s, int e, String c, int f){
        this.start = s;
        this.end = e;
        this.label = c;
        this.flags = f;
    }

    public final int getLength(){
        return GuideCardBuilder.withAlpha(this.end,this.start);
    }
}
