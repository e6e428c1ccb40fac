package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/** Downloaded files in a folder of the app's cache, the oldest removed past maxSize bytes. */
public class DiskCacheFactory {
    private final File dir;
    private final long maxSize;

    public DiskCacheFactory(Context context, String dirName, long maxSize) {
        this.dir = new File(context.getCacheDir(), dirName);
        this.maxSize = maxSize;
    }

    private static String name(String key) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return Integer.toHexString(key.hashCode());
        }
    }

    /** The cached file of a key, or null. */
    public synchronized File get(String key) {
        File f = new File(dir, name(key));
        return f.isFile() ? f : null;
    }

    public synchronized File put(String key, byte[] data) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File f = new File(dir, name(key));
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        trim();
        return f;
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; total > maxSize && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
