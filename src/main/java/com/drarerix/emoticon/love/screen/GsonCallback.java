package com.drarerix.emoticon.love.screen;

import java.lang.reflect.Type;

/**
 * A request callback whose answer is JSON of responseType, parsed with Gson before onSuccess.
 */
public abstract class GsonCallback implements FailureCallback {
    public Type responseType = Object.class;

    public abstract void onSuccess(int statusCode, Object response);
}
