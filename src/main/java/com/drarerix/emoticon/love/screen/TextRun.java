/*
 * Holds a character sequence, a color int and a float size, stored as given in package-visible
 * fields.
 */
package com.drarerix.emoticon.love.screen;

public final class TextRun{

    CharSequence text;
    int color;
    float size;

    public TextRun(CharSequence chars,int color,float size){
        this.text = chars;
        this.color = color;
        this.size = size;
    }
}
