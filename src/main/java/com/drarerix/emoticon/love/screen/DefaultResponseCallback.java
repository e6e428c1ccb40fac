/*
 * Adapts OkHttp's asynchronous Callback to the app's FailureCallback types. On a 2xx response it
 * saves the Last-Modified header, reads the body, and hands it to a JsonObjectCallback as a
 * JSONObject or to a GsonCallback as an object of its responseType. Transport failures and non-2xx
 * statuses go to onFail. Those failures clear the saved Last-Modified value, except a 304, which
 * keeps it; FeastHttpClient's interceptor sends that value back as If-Modified-Since.
 */
package com.drarerix.emoticon.love.screen;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class DefaultResponseCallback implements Callback {
    private FailureCallback callback;

    public DefaultResponseCallback(FailureCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        LibLogger.error("DefaultCallback", "onFailure", e);
        // Status 0 marks a transport failure with no HTTP response. Clearing the stored
        // Last-Modified makes the next request unconditional.
        callback.onFail(0, e.toString());
        SharedPrefs.putString(FeastManager.getInstance().context, "Last-Modified", "");
    }


    @Override
    public final void onResponse(Call call, Response response) {
        LibLogger.debug("DefaultCallback", "onResponse =" + response.code());

        if (response.isSuccessful()) {
            // Only a non-null header overwrites the stored value, so a 2xx response without the
            // header keeps the old one.
            String xlastModified = response.headers().get("Last-Modified");
            if (xlastModified != null) {
                SharedPrefs.putString(FeastManager.getInstance().context, "Last-Modified", xlastModified);
            }
            String responseStr = null;
            try {
                // The body can be read only once, so it is read here for both parsing branches. A
                // callback that is neither type gets no call for a successful response.
                responseStr = response.body().string();
                // For a JsonObjectCallback the body is parsed as a JSON object and passed to
                // onSuccess. Invalid JSON reports onFail with the HTTP status.
                if (callback instanceof JsonObjectCallback) {
                    try {
                        JSONObject jsObject = new JSONObject(responseStr);
                        ((JsonObjectCallback) callback).onSuccess(response.code(), jsObject);
                    } catch (JSONException e) {
                        LibLogger.debug("DefaultCallback", "onResponse fail parse jsonobject", e.toString());
                        callback.onFail(response.code(), "fail parse jsonobject, body" + e.toString());
                        return;
                    }
                } else if (callback instanceof GsonCallback) {
                    try {
                        LibLogger.debug("DefaultCallback", "onResponse before gson; response_body=" + responseStr);
                        ((GsonCallback) callback).onSuccess(response.code(), new Gson().fromJson(responseStr, ((GsonCallback) callback).responseType));
                        LibLogger.debug("DefaultCallback", "onResponse after gson");

                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        LibLogger.error("DefaultCallback", "onResponse fail parse gson, body", e.toString());
                        callback.onFail(response.code(), "fail parse gson, body" + e.toString());

                    }
                }
            } catch (IOException e) {
                // onResponse declares no IOException, so a failed body read is rethrown unchecked.
                throw sneakyThrow(e);
            }

        } else {
            // A 304 is not a 2xx, so it lands here but keeps the stored Last-Modified. Every other
            // failure status clears it. Both cases still reach onFail.
            if (304 != response.code()) {
                SharedPrefs.putString(FeastManager.getInstance().context, "Last-Modified", "");
            }
            try {
                // The body is read to build the message. If that read fails, onFail reports the
                // read error instead.
                callback.onFail(response.code(), "fail status=" + response.body().string());
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
                callback.onFail(response.code(), "fail status=" + response.code() + ", " + e.toString());
            }
            LibLogger.error("DefaultCallback", "onResponse fail status=" + response.code());
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown unchanged. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
