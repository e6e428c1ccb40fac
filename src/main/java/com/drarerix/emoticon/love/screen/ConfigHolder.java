package com.drarerix.emoticon.love.screen;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * The desktop tips' content (fun facts, would-you-rather topics, trivia quizzes), read from the
 * asset desktop_tips_content.json that the app ships. An app without it serves no content.
 */
public final class ConfigHolder {
    private static ConfigHolder instance;

    public Map<String, ?> configMap = new HashMap<String, Object>();

    private ConfigHolder() {
        try (Reader reader = new InputStreamReader(AppContext2.context.getAssets().open("desktop_tips_content.json"), "UTF-8")) {
            Map<String, ?> map = new Gson().fromJson(reader, Map.class);
            if (map != null) {
                configMap = map;
            }
        } catch (Exception e) {
            // no content shipped: every list is empty
        }
    }

    public static synchronized ConfigHolder getInstance() {
        if (instance == null) {
            instance = new ConfigHolder();
        }
        return instance;
    }
}
