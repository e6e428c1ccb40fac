package com.drarerix.emoticon.love.screen;

/** The desktop's usual page transition (number 0): the pages slide side by side. */
public class DefaultPageEffect extends PageEffect {
    public DefaultPageEffect(Launcher launcher) {
        super(launcher, 0, "default");
    }
}
