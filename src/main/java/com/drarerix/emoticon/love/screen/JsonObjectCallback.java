package com.drarerix.emoticon.love.screen;

/**
 * Marker type: DefaultResponseCallback checks the body as a JSON object for these callbacks.
 */
public abstract class JsonObjectCallback implements FailureCallback {
}
