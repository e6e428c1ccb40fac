package com.drarerix.emoticon.love.screen;

/** A loaded resource with its size in bytes, that can be given back when no longer shown. */
public interface Resource<Z> {
    Class<Z> getResourceClass();

    Z get();

    int getSize();

    void recycle();
}
