package com.drarerix.emoticon.love.screen;

/** A font a composition's texts use: its family and style, by its name. */
public final class FontInfo {
    public final String name;
    public final String family;
    public final String style;

    FontInfo(String name, String family, String style) {
        this.name = name;
        this.family = family;
        this.style = style;
    }
}
