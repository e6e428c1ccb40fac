package com.drarerix.emoticon.love.screen;

/** Encoded image data as it was fetched, before it is decoded. */
public class SourceImage {
}
