package com.drarerix.emoticon.love.screen;

/** The options that a transfer task is configured with. */
public interface TaskOptions {
}
