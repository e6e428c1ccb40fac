package com.drarerix.emoticon.love.screen;

/** A keyboard dictionary that DictionaryLoader loads by name (the personalization dictionary). */
public interface DictionaryStore {
    void load(String name);
}
