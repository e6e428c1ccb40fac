package com.drarerix.emoticon.love.screen;

/** The screen flash provider's options; the defaults carry no setting that any caller reads. */
public class FlashOptions {
}
