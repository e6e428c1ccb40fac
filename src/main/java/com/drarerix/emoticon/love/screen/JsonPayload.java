/*
 * A plain mutable holder that pairs a key and a label with a parsed JSON object.
 */
package com.drarerix.emoticon.love.screen;

import org.json.JSONObject;

public final class JsonPayload {
    public String key;
    public String label;
    public JSONObject json;
}
