package com.drarerix.emoticon.love.screen;

/**
 * Told how an image load ended; returning true means the listener has handled the result and the
 * target is not updated.
 */
public interface RequestListener<R> {
    boolean onLoadFailed(Exception e, Object model, ImageTarget<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, ImageTarget<R> target, boolean isFirstResource);
}
