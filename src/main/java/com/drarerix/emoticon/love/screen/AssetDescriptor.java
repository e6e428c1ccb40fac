/*
 * Describes one asset by normalized file name, type and loader. resolvedFile starts null and is
 * filled lazily by AssetLoadingTask.
 */
package com.drarerix.emoticon.love.screen;

public final class AssetDescriptor<T> {
    public final String fileName;
    public final AssetLoader<T> loader;
    public final Class<T> assetType;
    public FileHandle resolvedFile;

    public AssetDescriptor(String fileName, Class<T> assetType, AssetLoader<T> loader) {
        // Each backslash becomes a forward slash, so "ui\icons\a.png" is stored as
        // "ui/icons/a.png".
        this.fileName = fileName.replaceAll("\\\\", "/");
        this.assetType = assetType;
        this.loader = loader;
    }

    public final String toString() {
        return fileName + ", " + assetType.getName();
    }
}
