/*
 * File extensions for JSON and ZIP. toString gives the bare extension, and getTempName prefixes it
 * to form a temporary file name.
 */
package com.drarerix.emoticon.love.screen;

public enum FileFormat {

    Json(".json"),
    Zip(".zip");

    public final String extension;

    FileFormat(String extension) {
        this.extension = extension;
    }

    public final String getTempName() {
        StringBuilder sb = new StringBuilder();
        // Example: Zip gives ".temp.zip" and Json gives ".temp.json".
        sb.append(".temp").append(extension);
        return sb.toString();
    }

    @Override
    public final String toString() {
        return extension;
    }
}
