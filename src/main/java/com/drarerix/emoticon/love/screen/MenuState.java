package com.drarerix.emoticon.love.screen;

/** A state of a preview page's menu (apply button and progress), kept with its page. */
public abstract class MenuState {
    public PreviewPageView pageView;
}
