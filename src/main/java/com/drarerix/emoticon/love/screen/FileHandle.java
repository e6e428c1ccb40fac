package com.drarerix.emoticon.love.screen;

/** A file of the engine: its path and where that path is looked up (see FileResolver.FileType). */
public final class FileHandle {
    public final String path;
    public final FileResolver.FileType type;

    public FileHandle(String path, FileResolver.FileType type) {
        this.path = path.replace('\\', '/');
        this.type = type;
    }

    @Override
    public String toString() {
        return path;
    }
}
