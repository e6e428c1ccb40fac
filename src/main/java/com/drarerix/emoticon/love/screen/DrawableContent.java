package com.drarerix.emoticon.love.screen;

/** DrawingContent under the name the repeater uses. */
public interface DrawableContent extends DrawingContent {
}
