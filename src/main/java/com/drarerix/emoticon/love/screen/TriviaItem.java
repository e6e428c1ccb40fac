/*
 * Turns the TriviaFact section of a config map into trivia entries. Each ContentList element gives
 * an id, title, description and image name. Every entry shares the headline from the Headline map
 * and the button text from the Btn map.
 */
package com.drarerix.emoticon.love.screen;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TriviaItem — data class for a single trivia entry.
 */
final class TriviaItem {

    int id;
    String title;
    String description;
    String imageName;
    String headline;
    String buttonText;

    static List<TriviaItem> parseList(Map<String, ?> configMap) {
        List rawList = ScreenRecord.getList(configMap, "TriviaFact", "ContentList");
        Map buttonMap = ScreenRecord.getMap(configMap, "TriviaFact", "Btn");
        Map headlineMap = ScreenRecord.getMap(configMap, "TriviaFact", "Headline");

        List<TriviaItem> result;
        if (rawList != null) {
            result = new ArrayList<>(rawList.size());
            for (Object obj : rawList) {
                // An element that cannot be cast or read is logged and skipped, so the result
                // keeps only the entries that parsed.
                try {
                    Map itemMap = (Map) obj;
                    TriviaItem item = new TriviaItem();
                    item.id = ScreenRecord.getInt(itemMap, 0, "id");
                    item.description = JsonStrings.getString(itemMap, "desc");
                    item.title = JsonStrings.getString(itemMap, "title");
                    item.imageName = ScreenRecord.getString(itemMap, "", "image");
                    item.headline = JsonStrings.getText(headlineMap);
                    // A Btn map with a single entry gives its text directly. Otherwise only a Btn5
                    // key is used, and with neither the button text stays null.
                    if (buttonMap.size() == 1) {
                        item.buttonText = JsonStrings.getText(buttonMap);
                    } else if (buttonMap.containsKey("Btn5")) {
                        item.buttonText = JsonStrings.getString(buttonMap, "Btn5");
                    }
                    result.add(item);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        } else {
            // Without a ContentList the result is an empty list, never null.
            result = new ArrayList<>();
        }
        return result;
    }
}
