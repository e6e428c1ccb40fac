package com.drarerix.emoticon.love.screen;

/** Listens to the video of a preview page. */
public abstract class VideoListener {
    public PreviewPageView pageView;
}
