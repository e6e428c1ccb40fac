package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;

/**
 * A list read from a tag file: the emojis or stickers of one tag.
 */
public class StickerList extends ArrayList<Object> {
}
