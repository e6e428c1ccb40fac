package com.drarerix.emoticon.love.screen;

/** Request options built in place from presets. */
public class ImageOptionsBuilder extends BaseRequestOptions {
}
