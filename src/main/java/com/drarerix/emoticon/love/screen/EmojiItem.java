package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell of the emoji panel: an emoji, its variants (skin tones) when it has some, or an empty
 * placeholder that pads a category to whole columns.
 */
public class EmojiItem {
    public final String text;
    public final List<EmojiItem> variants = new ArrayList<>();
    /** The emoji whose variant this is, or null. */
    public EmojiItem parent;
    /** The variant chosen last, -1 for the emoji itself. */
    public int index = -1;
    public int span = 1;
    public boolean large;
    public boolean fullWidth;
    public boolean placeholder;
    /** Shown on cells that have variants. */
    public Object badge;

    public EmojiItem(String text) {
        this.text = text;
    }

    public static EmojiItem placeholder() {
        EmojiItem item = new EmojiItem(" ");
        item.placeholder = true;
        return item;
    }

    public void addVariant(EmojiItem variant) {
        variant.parent = this;
        variants.add(variant);
        badge = Boolean.TRUE;
    }

    /** What the cell shows: the chosen variant, else the emoji. */
    public String getText() {
        return index >= 0 && index < variants.size() ? variants.get(index).text : text;
    }

    /** What choosing the cell types. */
    public String getContent() {
        return getText();
    }
}
