package com.drarerix.emoticon.love.screen;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Parses a theme style document (JSON, which YAML readers also accept) into maps and lists.
 */
public final class JsonParser2 {
    public Object parse(String text) {
        return StickerParser.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }
}
