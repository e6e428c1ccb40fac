package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

/** The transcoders the image loader turns decoded resources into other types with. */
public class ComponentRegistry {
    private static final class Entry {
        final Class<?> from;
        final Class<?> to;
        final ResourceTranscoder<?, ?> transcoder;

        Entry(Class<?> from, Class<?> to, ResourceTranscoder<?, ?> transcoder) {
            this.from = from;
            this.to = to;
            this.transcoder = transcoder;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public ComponentRegistry register(Class<?> from, Class<?> to, ResourceTranscoder<?, ?> transcoder) {
        entries.add(new Entry(from, to, transcoder));
        return this;
    }

    /** The transcoder from a decoded type to the wanted one, or null. */
    @SuppressWarnings("unchecked")
    <Z, R> ResourceTranscoder<Z, R> get(Class<Z> from, Class<R> to) {
        for (Entry e : entries) {
            if (e.from.isAssignableFrom(from) && to.isAssignableFrom(e.to)) {
                return (ResourceTranscoder<Z, R>) e.transcoder;
            }
        }
        return null;
    }
}
