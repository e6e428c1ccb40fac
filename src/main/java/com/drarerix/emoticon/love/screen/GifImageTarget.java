package com.drarerix.emoticon.love.screen;

import pl.droidsonroids.gif.GifImageView;

/**
 * An image load that ends in a GifImageView; subclasses put the loaded resource into view.
 */
public abstract class GifImageTarget<T> extends ImageLoadListener<T> {
    protected final GifImageView view;

    public GifImageTarget(GifImageView view) {
        this.view = view;
    }
}
