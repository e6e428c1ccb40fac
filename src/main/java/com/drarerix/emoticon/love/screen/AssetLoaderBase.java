package com.drarerix.emoticon.love.screen;

/** A loader of one asset file, which it finds through the resolver it was given. */
public abstract class AssetLoaderBase {
    private final FileResolver resolver;
    private final String fileName;

    protected AssetLoaderBase(FileResolver resolver, String fileName) {
        this.resolver = resolver;
        this.fileName = fileName;
    }

    public FileHandle getHandle() {
        return resolver.resolve(fileName);
    }
}
