/*
 * Holds application-wide services in public static fields that any code may read or replace; none
 * is initialized here, so each starts as null.
 */
package com.drarerix.emoticon.love.screen;

// Static holders for the application-wide services.
public final class Gdx {
    public static GlApi gl20;
    public static GlApi gl10;
    public static Files files;

    public static GraphicsApi input;

    public static Application2 app;

    public static ScaleModes net;

    public static FileResolver fileResolver;

    public static Extension settings;

    public static Marker marker;
}
