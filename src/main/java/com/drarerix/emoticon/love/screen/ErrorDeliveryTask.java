/*
 * Pairs a request with its call's ApiError; the dispatch failure path posts it onto that request's
 * callback handler.
 */
package com.drarerix.emoticon.love.screen;

final class ErrorDeliveryTask implements Runnable {
    final ApiRequest request;
    final ApiError error;

    ErrorDeliveryTask(ApiRequest request, ApiError error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public final void run() {
    }
}
