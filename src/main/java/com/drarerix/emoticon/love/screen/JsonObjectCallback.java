package com.drarerix.emoticon.love.screen;

import org.json.JSONObject;

/**
 * DefaultResponseCallback parses the body as a JSON object for these callbacks.
 */
public abstract class JsonObjectCallback implements FailureCallback {
    public abstract void onSuccess(int statusCode, JSONObject response);
}
