package com.drarerix.emoticon.love.screen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Loads a live wallpaper's resources (a zipped pack of images, or a video) from the app's assets
 * into the app's files, and tells its listener, on the main thread, when they are ready or failed.
 */
public final class ResPackLoader {
    /** Told on the main thread of the outcome. */
    public interface Listener {
        void onReady();

        void onFailure();
    }

    /** A pack: its zip file and, once unzipped, the files that it holds. */
    public static final class ResPackTarget {
        public final File file;
        public File[] files = new File[0];

        public ResPackTarget(File file) {
            this.file = file;
        }
    }

    /** A video: the file it is copied to. */
    public static final class VideoTarget {
        public final File file;

        public VideoTarget(File file) {
            this.file = file;
        }
    }

    /** A pack or video that can't be used. */
    public static final class ResPackException extends Exception {
        public ResPackException(String message) {
            super(message);
        }
    }

    public Listener listener;

    static String videoFileName(String videoName) {
        return videoName + ".mp4";
    }

    /** Unzips the pack beside its zip file. */
    static void unzipPack(ResPackTarget target) throws IOException, ResPackException {
        unzipPack(target, null);
    }

    /** Unzips the pack into the folder of that name beside its zip file (beside it when null). */
    static void unzipPack(ResPackTarget target, String packName) throws IOException, ResPackException {
        File dir = packName == null ? target.file.getParentFile() : new File(target.file.getParentFile(), packName);
        dir.mkdirs();
        String root = dir.getCanonicalPath() + File.separator;
        List<File> files = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(target.file))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new ResPackException("Entry outside the pack: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                FileOutputStream stream = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        stream.write(buffer, 0, n);
                    }
                } finally {
                    stream.close();
                }
                files.add(out);
            }
        }
        if (files.isEmpty()) {
            throw new ResPackException("Empty res pack: " + target.file);
        }
        target.files = files.toArray(new File[0]);
    }

    /**
     * Makes the copied video ready to play. Videos are used as they ship: no decoding is done
     * here; a missing or empty copy can't be played.
     */
    static void decryptVideo(VideoTarget target, String videoName) throws ResPackException {
        if (!target.file.isFile() || target.file.length() == 0) {
            throw new ResPackException("No video " + videoName + " at " + target.file);
        }
    }

    void notifyResult(ResPackTarget result) {
        UiHandler.post(new PackReadyNotifier(this, result));
    }

    void notifyError(String message) {
        UiHandler.post(new FailureNotifier(this, message));
    }
}
