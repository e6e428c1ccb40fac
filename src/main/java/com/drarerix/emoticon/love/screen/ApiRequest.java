package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

/**
 * A pending API call waiting for the result.
 * <p/>
 * Use {@code execute()} to execute the API request, and deliver the result in callback.
 *
 * @see #execute()
 * @see #parseResponse(org.json.JSONObject)
 * @see #deliverResult(ApiResult)
 */
/* package */ abstract class ApiRequest {

    /**
     * Callback Handler
     */
    Handler callbackHandler;

    protected ApiRequest() {
    }

    /**
     * Get the url of the API request.
     *
     * @return url for the API request
     */
    protected abstract String getUrl();

    /**
     * Get the parameters of the API request.
     *
     * @return parameters sent with the request
     */
    protected abstract JSONObject getParams();

    protected abstract ApiResult parseResponse(JSONObject jsonObject);

    protected abstract void deliverResult(ApiResult obj);

    protected abstract String getCacheKey();

    /**
     * Executes the API call.
     */
    public void execute() {
        // This guard makes execute one-shot: a second call is ignored because callbackHandler is
        // already set.
        if (callbackHandler == null) {
            // Created on the calling thread, which must have a Looper; results are delivered on
            // that thread.
            callbackHandler = new Handler();
            RequestDispatcher dispatcher = RequestDispatcher.instance;
            Context context = AppContext3.getContext();
            // The lookup and the network call run on the dispatcher's worker thread, not on the
            // caller's thread.
            dispatcher.workerHandler.post(new DispatchTask(dispatcher, this, context));
        }
    }

    final void postResult(final ApiResult result) {
        // Posting moves deliverResult off the worker and onto the thread that called execute.
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverResult(result);
            }
        });
    }


}
