package com.drarerix.emoticon.love.screen;

import android.icu.text.Transliterator;

import java.text.Normalizer;
import java.util.Locale;

/**
 * The section an app goes under in the drawer's A-Z list: the first letter of its label, without
 * accents; labels that start with no letter go under "#". The pinyin indexer files Chinese
 * labels under the first letter of their pinyin.
 */
public class SectionIndexer {
    public static final class Holder {
        public static final SectionIndexer INSTANCE = new SectionIndexer(false);
    }

    public static final class PinyinHolder {
        public static final SectionIndexer INSTANCE = new SectionIndexer(true);
    }

    private final boolean pinyin;
    private Transliterator toLatin;

    SectionIndexer(boolean pinyin) {
        this.pinyin = pinyin;
    }

    public String getSectionKey(CharSequence label) {
        String text = label == null ? "" : label.toString().trim();
        if (text.isEmpty()) {
            return "#";
        }
        String first = new String(Character.toChars(text.codePointAt(0)));
        if (pinyin && Character.UnicodeScript.of(first.codePointAt(0)) == Character.UnicodeScript.HAN) {
            if (toLatin == null) {
                toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            first = toLatin.transliterate(first).trim();
            if (first.isEmpty()) {
                return "#";
            }
        }
        String plain = Normalizer.normalize(first, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        int cp = plain.isEmpty() ? first.codePointAt(0) : plain.codePointAt(0);
        if (!Character.isLetter(cp)) {
            return "#";
        }
        return new String(Character.toChars(cp)).toUpperCase(Locale.ROOT);
    }
}
