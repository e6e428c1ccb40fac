package com.drarerix.emoticon.love.screen;

/**
 * Returns a {@link FileHandle} for a given file name.
 */
public interface FileResolver {
    /**
     * Turns a file name into a handle; getBasePath gives the base location.
     */
    FileHandle resolve(String fileName);
    String getBasePath();
    enum FileType {
        Classpath,
        Internal,
        External,
        Absolute,
        Local
    }
}
