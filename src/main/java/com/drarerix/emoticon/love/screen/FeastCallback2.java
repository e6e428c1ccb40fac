/*
 * Groups the result callbacks: Callback reports success with a status and a payload, or an error
 * with two codes and a message.
 */
package com.drarerix.emoticon.love.screen;

public interface FeastCallback2 {
    interface Callback<T> extends FeastCallback2 {
        void onSuccess(int statusCode, T data);

        void onError(int code, int statusCode, String message);
    }

    interface TypedCallback<T> extends Callback<T> {
    }
}
