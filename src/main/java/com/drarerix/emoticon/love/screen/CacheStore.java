package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps objects (such as the feast list) across restarts: each key is one serialized file in the
 * app's files folder. A missing or unreadable file reads as null.
 */
public final class CacheStore {
    private CacheStore() {
    }

    private static File fileOf(Context context, String key) {
        File dir = new File(context.getFilesDir(), "feast_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key);
    }

    public static synchronized void save(Context context, String key, Serializable value) {
        File f = fileOf(context, key);
        if (value == null) {
            f.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
            out.writeObject(value);
        } catch (Exception e) {
            LibLogger.error("CacheStore", "save " + key, e.toString());
        }
    }

    public static synchronized Object read(Context context, String key) {
        File f = fileOf(context, key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            LibLogger.error("CacheStore", "read " + key, e.toString());
            return null;
        }
    }
}
