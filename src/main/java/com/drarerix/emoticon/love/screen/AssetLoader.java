/*
 * Base loader holding a single public callback field, which starts null and is neither set nor
 * invoked here.
 */
package com.drarerix.emoticon.love.screen;

/**
 * 资源加载器基类，保存加载完毕时的回调接口，供 {@link AssetManager2} 使用
 */
public class AssetLoader<T> {
    public AssetCallback callback;

    /**
     * 资源加载完毕时的回调
     */
    public interface AssetCallback {
        void onLoaded(AssetManager2 assetManager2, String fileName);
    }
}
