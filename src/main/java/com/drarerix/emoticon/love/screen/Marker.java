package com.drarerix.emoticon.love.screen;

/**
 * Empty interface; it declares no methods and serves only as a type.
 */
public interface Marker {
}
