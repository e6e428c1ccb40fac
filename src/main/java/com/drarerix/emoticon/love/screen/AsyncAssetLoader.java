package com.drarerix.emoticon.love.screen;

/** A loader that loads by itself and is polled for its result. */
public abstract class AsyncAssetLoader extends AssetLoaderBase {
    protected AsyncAssetLoader(FileResolver resolver, String fileName) {
        super(resolver, fileName);
    }

    /** The loaded asset, or null while it is not ready. */
    public abstract Object getResult();
}
