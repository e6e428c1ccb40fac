package com.drarerix.emoticon.love.screen;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Composing rules of input languages: each rule owns the characters it composes. No rule is active
 * unless a language turns it on, and then text is composed as typed.
 */
public final class InputRules {
    public static final int CODE_NONE = -1;

    public static final class Rule {
        public final String characters;

        public Rule(String characters) {
            this.characters = characters;
        }
    }

    private static final InputRules instance = new InputRules();

    public final List<Integer> activeRuleIds = new ArrayList<>();
    public final SparseArray<Rule> rulesById = new SparseArray<>();
    public int defaultId = CODE_NONE;
    /** In strict mode the last composed character is held back until the next key. */
    public boolean strict;

    private InputRules() {
    }

    public static InputRules getInstance() {
        return instance;
    }

    public boolean isActive() {
        return !activeRuleIds.isEmpty();
    }

    public static boolean isSpecialCode(int ruleId) {
        return ruleId < 0;
    }

    /** How many characters of text occur in characters. */
    public static int countMatches(String text, String characters) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (characters.indexOf(text.charAt(i)) >= 0) {
                count++;
            }
        }
        return count;
    }

    /** The text trimmed, lower case, with runs of spaces made one. */
    public CharSequence normalize(CharSequence text) {
        return text.toString().trim().replaceAll(" +", " ").toLowerCase();
    }
}
