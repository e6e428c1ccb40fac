package com.drarerix.emoticon.love.screen;

import java.nio.ByteBuffer;

/** The bytes of a GIF file, to decode into an animated drawable. */
public class GifData extends SourceImage {
    private final ByteBuffer buffer;

    public GifData(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public ByteBuffer getBuffer() {
        return buffer.duplicate();
    }
}
