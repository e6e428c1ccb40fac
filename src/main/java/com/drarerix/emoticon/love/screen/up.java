package com.drarerix.emoticon.love.screen;

/** Hears how an image load of the AdCaffe client ended (true: handled). */
public interface up {
    boolean 松(Object resource);

    boolean 松(pj e);
}
