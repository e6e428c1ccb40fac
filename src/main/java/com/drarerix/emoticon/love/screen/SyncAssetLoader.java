package com.drarerix.emoticon.love.screen;

/** A loader that reads its file on the executor's thread and then hands its result over. */
public abstract class SyncAssetLoader extends AssetLoaderBase {
    protected SyncAssetLoader(FileResolver resolver, String fileName) {
        super(resolver, fileName);
    }

    public abstract void loadAsset(String fileName, FileHandle file, AssetLoader params);

    /** The loaded asset, or null while it is not ready. */
    public abstract Object getResult(AssetLoader params);
}
