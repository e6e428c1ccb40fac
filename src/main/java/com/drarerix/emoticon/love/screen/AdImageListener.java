package com.drarerix.emoticon.love.screen;

/** Hears how an image load of the AdCaffe client ended (true: handled). */
public interface AdImageListener {
    boolean onResourceReady(Object resource);

    boolean onLoadFailed(AdImageLoadException e);
}
