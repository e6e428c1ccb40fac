package com.drarerix.emoticon.love.screen;

/** A service that a module offers through the router, for the route that names it. */
public interface RouteProvider {
}
