/*
 * Keeps the JSONObject passed to its constructor in a private field.
 */
package com.drarerix.emoticon.love.screen;

import org.json.JSONObject;

public final class JsonWrapper {
    private JSONObject json;

    public JsonWrapper(JSONObject Json) {
        this.json = Json;
    }

}
