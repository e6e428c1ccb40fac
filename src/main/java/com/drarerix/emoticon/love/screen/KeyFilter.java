package com.drarerix.emoticon.love.screen;

/**
 * Which keys a keyboard shows: the language switch key only when more than one input language is
 * enabled.
 */
public class KeyFilter {
    public boolean allowsLanguageKey() {
        return LanguageUtils.getEnabledSubtypes().size() > 1;
    }
}
