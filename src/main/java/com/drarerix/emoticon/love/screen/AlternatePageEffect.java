package com.drarerix.emoticon.love.screen;

/** The other page transition of the desktop (number 1). */
public class AlternatePageEffect extends PageEffect {
    public AlternatePageEffect(Launcher launcher) {
        super(launcher, 1, "alternate");
    }
}
