/*
 * Runs one API request on the dispatcher's worker thread, where ApiRequest.execute posts it. A
 * cached result for the request's key is posted straight back. Otherwise the request joins the
 * pending list for that key, and only the first request of a key starts an HTTP POST, so
 * concurrent calls with the same key share one network call. When the call ends, every request in
 * the list gets the same result or error through its own callback handler, and the key is removed
 * from the pending map.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

final class DispatchTask implements Runnable {
    final Context context;
    final ApiRequest request;
    final RequestDispatcher dispatcher;

    DispatchTask(RequestDispatcher dispatcher, ApiRequest request, Context context) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.context = context;
    }

    @Override
    public final void run() {
        // The key alone decides sharing: two requests with equal keys get each other's cached or
        // in-flight result even if their parameters differ.
        final String cacheKey = request.getCacheKey();
        final ApiResult cachedResult = dispatcher.responseCache.get(cacheKey);
        if (cachedResult != null) {
            ServiceLog.log(context, Log.DEBUG, "ServerAPIConnection - from cache, key=" + cacheKey + " object=" + cachedResult);
            request.postResult(cachedResult);
        } else {
            // A list present for the key means a call is already in flight, so this request only
            // waits for it.
            ArrayList<ApiRequest> list = dispatcher.pendingRequests.get(cacheKey);
            if (list != null) {
                ServiceLog.log(context, Log.DEBUG, "ServerAPIConnection - attached, key=" + cacheKey);
                list.add(request);
            } else {
                list = new ArrayList<>();
                list.add(request);
                dispatcher.pendingRequests.put(cacheKey, list);
                String url = request.getUrl();
                JSONObject param = request.getParams();
                ServiceLog.log(context, Log.DEBUG, "ServerAPIConnection - start, key=" + cacheKey + " url=" + url + "\nparameter=" + param);
                HttpRequest3 connection = new HttpRequest3(context, url, Http.HttpMethod.POST, param);
                connection.callback = new HttpRequest3.HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject serverResponse) {
                        ServiceLog.log(context, Log.DEBUG, "ServerAPIConnection - success, key=" + cacheKey + ", response=" + serverResponse);
                        JSONObject data = serverResponse.optJSONObject("data");
                        JSONObject meta = serverResponse.optJSONObject("meta");
                        // A missing meta object, or any meta code other than 200 (such as 500),
                        // fails all waiting requests with error code 1, even when data is present.
                        if (meta == null || meta.optInt("code") != 200) {
                            ServiceLog.log(context, Log.DEBUG, "ServerAPIConnection - data error");
                            ApiError error = new ApiError(1, "DataError");
                            notifyFailure(error);
                        } else {
                            // A missing data object, or a request that parses none, gives a null
                            // result, which is delivered but not cached (the cache takes no null).
                            ApiResult result = (data == null) ? null : request.parseResponse(data);
                            if (result != null) {
                                // The result is cached before the pending key is removed, so a
                                // request dispatched afterwards finds it in the cache instead of
                                // starting another call.
                                dispatcher.responseCache.put(cacheKey, result);
                            }
                            ServiceLog.log(context, Log.DEBUG, "ServerAPIConnection - object created, key=" + cacheKey + " object=" + result);
                            ArrayList<ApiRequest> requests = dispatcher.pendingRequests.get(cacheKey);
                            if (requests != null) {
                                for (ApiRequest req : requests) {
                                    req.postResult(result);
                                }
                            }
                            dispatcher.pendingRequests.remove(cacheKey);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        ServiceLog.log(context, Log.DEBUG, "ServerAPIConnection - failure, key=" + cacheKey +
                                ", error=" + error);

                        notifyFailure(error);
                    }

                    private void notifyFailure(ApiError error) {
                        ArrayList<ApiRequest> requests = dispatcher.pendingRequests.get(cacheKey);
                        if (requests != null) {
                            for (ApiRequest req : requests) {
                                req.callbackHandler.post(new ErrorDeliveryTask(req, error));
                            }
                        }
                        // Removing the key lets the next request with this key start a fresh call,
                        // since failures are never cached.
                        dispatcher.pendingRequests.remove(cacheKey);
                    }
                };
                connection.start();
            }
        }
    }
}
