package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.wizard.SetAsDefaultBallGuideInLauncherActivity;

/**
 * Back on the desktop while this launcher is still not the default home: offers the set-as-default
 * alert ("back") and counts it, as SetAsDefaultPrompt allows three.
 */
public final class SetDefaultBackOccasion implements Occasion {

    @Override
    public boolean shouldTrigger() {
        return !Launcher.isDefault();
    }

    @Override
    public boolean trigger() {
        PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);
        prefs.putInt("PREF_KEY_SET_DEFAULT_TIMES", prefs.getInt("PREF_KEY_SET_DEFAULT_TIMES", 0) + 1);
        SetAsDefaultBallGuideInLauncherActivity.start(AppContext2.context, "back");
        return true;
    }

    @Override
    public int getType() {
        return OccasionType.SET_DEFAULT_BACK.code;
    }
}
