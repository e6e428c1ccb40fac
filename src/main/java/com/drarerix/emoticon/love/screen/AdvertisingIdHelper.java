package com.drarerix.emoticon.love.screen;

/**
 * Holds the callback type used to report an advertising id lookup.
 * Holder for the callback interface used by AdvertisingIdTask.
 */
public final class AdvertisingIdHelper {

    public interface GaidCallback {
        void onFailure(Exception e);

        void onSuccess(String gaid);
    }

    /**
     * 获取广告 id 回调.
     */
    public interface AdvertisingIdCallback {

        /**
         * 获取广告 id 失败后回调.
         *
         * @param e 具体失败原因
         */
        void onError(Exception e);

        /**
         * 成功获取广告 id 后回调.
         *
         * @param advertisingId 用户广告 id
         */
        void onSuccess(String advertisingId);
    }
}
