/*
 * Handles the reply to a feast list request. A success with meta code 200 is cached under
 * "feast_list_response", records refresh_time and last_request_time when a config is present, and
 * is passed on; a reply without a feast list borrows the cached one. A 304 failure replays the
 * cached response, and other failures reset stored state. onError gets 2 for a non-200 meta code
 * and 1 for a failed request.
 */
package com.drarerix.emoticon.love.screen;

import net.vallara.feast.model.request.FeastListResponse;

public final class FeastManager2$1 extends FeastHttpCallback {

    /**
     * When this is null, onSuccess does nothing and onFailure only logs and reads the cache.
     */
    final FeastCallback2.TypedCallback callback;

    public FeastManager2$1(final FeastManager2 manager2, final FeastCallback2.TypedCallback callback) {
        this.callback = callback;
        this.responseType = FeastListResponse.class;
    }

    @Override
    public void onSuccess(int statusCode, Object feastListResponse) {
        FeastListResponse response = (FeastListResponse) feastListResponse;
        LibLogger.debug("requestFeastList", "onSuccess stauts code=" + statusCode + "; response" + " = null is" + (response == null));
        // A null response or missing meta produces no callback at all.
        if (response != null && response.getMeta() != null && this.callback != null) {
            // Any code other than 200 reports (2, code, message) and leaves the cache and the
            // stored times untouched.
            if (response.getMeta().getCode() != 200) {
                this.callback.onError(2,
                        response.getMeta().getCode(), response.getMeta().getError_message());
            } else {
                FeastListResponse cacheResponse;
                cacheResponse = (FeastListResponse) CacheStore.read(FeastManager.getInstance().context, "feast_list_response");
                // The new response is saved when it carries a feast list or the cache lacks
                // one.
                if (cacheResponse == null || cacheResponse.getData() == null
                        || cacheResponse.getData().getFeast() == null
                        || response.getData() == null
                        || response.getData().getFeast() != null) {
                    FeastManager.getInstance();
                    // The times are written only when the reply has a config, but the reply is
                    // cached either way.
                    if (response.getData() != null && response.getData().getConfig() != null) {
                        SharedPrefs.putInt(FeastManager.getInstance().context,
                                "refresh_time",
                                response.getData().getConfig().getRefresh_time());
                        SharedPrefs.putLong(FeastManager.getInstance().context,
                                "last_request_time", DateUtils3.getUtcMillis());
                    }
                    CacheStore.save(FeastManager.getInstance().context,
                            "feast_list_response", response);
                    LibLogger.debug("initFeastList", "feastlist response success =", response.toString());
                    this.callback.onSuccess(200, response);
                } else {
                    // Example: the cache holds a feast list and the new reply has data but a null
                    // feast list. The cached list is copied into the reply and the merged reply is
                    // delivered, but it is not saved and the times are not updated.
                    response.getData().setFeast(cacheResponse.getData().getFeast());
                    this.callback.onSuccess(200, response);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String response) {
        LibLogger.debug("requestFeastList", "onFailure stauts code=" + statusCode + "; error_msg" + response);
        // The cache is read even when there is no callback to receive it.
        FeastListResponse feastListResponse = (FeastListResponse) CacheStore.read(FeastManager.getInstance().context, "feast_list_response");
        if (feastListResponse == null) {
            LibLogger.debug("requestFeastList", "feastListResponse = null");
        }
        if (this.callback != null) {
            // On 304 Not Modified with a cached copy, the callback gets the copy with status 304
            // first. The copy is then saved again and its times refreshed, as on success.
            if (304 == statusCode && feastListResponse != null) {
                this.callback.onSuccess(304, feastListResponse);
                FeastManager.getInstance();
                if (feastListResponse.getData() != null && feastListResponse.getData().getConfig() != null) {
                    SharedPrefs.putInt(FeastManager.getInstance().context, "refresh_time",
                            feastListResponse.getData().getConfig().getRefresh_time());
                    SharedPrefs.putLong(FeastManager.getInstance().context,
                            "last_request_time", DateUtils3.getUtcMillis());
                }
                CacheStore.save(FeastManager.getInstance().context,
                        "feast_list_response", feastListResponse);
                LibLogger.debug("initFeastList", "feastlist response success =", feastListResponse.toString());
            } else {
                if (304 == statusCode) {
                    // A 304 with no cached copy clears the stored Last-Modified value and the
                    // times, and the error reports 601 in place of the HTTP status.
                    FeastManager2.resetCache();
                    this.callback.onError(1,
                            601, response);
                } else {
                    FeastManager.getInstance();
                    // Other failures reset only refresh_time and last_request_time to -1, keep
                    // Last-Modified, and pass the HTTP status through.
                    FeastManager2.resetRefreshState();
                    this.callback.onError(1,
                    statusCode, response);
                }
            }
        }
    }
}
