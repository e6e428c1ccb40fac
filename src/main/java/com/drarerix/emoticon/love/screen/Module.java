package com.drarerix.emoticon.love.screen;

/** A group of routes that the router loads together, by its name. */
public interface Module {
}
