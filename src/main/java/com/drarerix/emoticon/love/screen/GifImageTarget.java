package com.drarerix.emoticon.love.screen;

import pl.droidsonroids.gif.GifImageView;

/**
 * An image load that ends in a GifImageView; subclasses put the loaded resource into view.
 */
public abstract class GifImageTarget<T> extends ImageLoadListener<T> {
    private static volatile boolean keyedByView;
    protected final GifImageView view;

    public GifImageTarget(GifImageView view) {
        this.view = view;
    }

    /**
     * Set up by the loader's module: from then on a GIF target's load belongs to its view, so a
     * newer load into the same view, or clearing the view, drops the older one.
     */
    public static void init() {
        keyedByView = true;
    }

    final Object loadKey() {
        return keyedByView ? view : this;
    }
}
