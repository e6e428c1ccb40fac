package com.drarerix.emoticon.love.screen;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * One emoji of a pack: its image (url, a png, jpg or gif) and, for a magic emoji, its media file
 * (altUrl, fileName) that plays with it. toString gives a one-line form without commas, which
 * fromString reads back; recent lists keep that form.
 */
public class EmojiItem2 implements Serializable {
    public final String name;
    /** The pack the emoji belongs to. */
    public final String collection;
    /** The pack type, as analytics report it. */
    public final String type;
    public final ImageFormat format;
    public final boolean unlocked;
    public final String url;
    public final String altUrl;
    public final String previewUrl;
    public final String gifUrl;
    /** The media file name; the GIF is kept under id. */
    public final String fileName;
    public final String id;
    public final boolean isGif;
    public final boolean animated;
    public transient boolean downloaded;
    public transient boolean loaded;
    /** Where the image is taken from when shared: the kept file when there is one, else url. */
    public String source;

    public EmojiItem2(String name, String category, ImageFormat format, boolean unlocked, String mediaUrl, String mediaFileName) {
        this(name, category, format, unlocked, mediaUrl, mediaFileName, null);
    }

    public EmojiItem2(String name, String category, ImageFormat format, boolean unlocked, String mediaUrl,
            String mediaFileName, String altUrl) {
        this.name = name;
        this.collection = category;
        this.type = category;
        this.format = format;
        this.unlocked = unlocked;
        this.url = mediaUrl;
        this.altUrl = altUrl;
        this.previewUrl = mediaUrl;
        this.isGif = format == ImageFormat.GIF;
        this.gifUrl = isGif ? mediaUrl : null;
        this.animated = isGif && altUrl != null;
        this.fileName = mediaFileName;
        this.id = EmojiDownloader.fileNameOf(mediaUrl);
        File kept = new File(EmojiDownloader.getFilePath(mediaUrl));
        this.source = kept.isFile() ? kept.getPath() : mediaUrl;
    }

    @Override
    public String toString() {
        return encode(name) + "|" + encode(collection) + "|" + format.extension + "|" + unlocked + "|"
                + encode(url) + "|" + encode(fileName) + "|" + encode(altUrl);
    }

    /** The item of a toString form, or null when s is not one. */
    public static EmojiItem2 fromString(String s) {
        if (s == null) {
            return null;
        }
        String[] parts = s.split("\\|", -1);
        if (parts.length != 7) {
            return null;
        }
        try {
            return new EmojiItem2(decode(parts[0]), decode(parts[1]), ImageFormat.fromExtension(parts[2]),
                    Boolean.parseBoolean(parts[3]), decode(parts[4]), decode(parts[5]), decode(parts[6]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String value) {
        if (value.isEmpty()) {
            return null;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
