package com.drarerix.emoticon.love.screen.applock.intruderselfie;

import com.drarerix.emoticon.love.screen.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The intruder photos kept in the app's files folder "Intruder Selfies", newest first.
 */
public final class MediaManager {
    private static final MediaManager INSTANCE = new MediaManager();

    public static final class Media {
        public final String path;
        final long time;

        Media(File file) {
            path = file.getAbsolutePath();
            time = file.lastModified();
        }
    }

    private MediaManager() {
    }

    public static MediaManager getInstance() {
        return INSTANCE;
    }

    static File getFolder() {
        return new File(AppContext.getAppContext().getFilesDir(), "Intruder Selfies");
    }

    public List<Media> getMediaList() {
        List<Media> list = new ArrayList<>();
        File[] files = getFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".jpg")) {
                    list.add(new Media(file));
                }
            }
        }
        Collections.sort(list, (a, b) -> a.time != b.time ? Long.compare(b.time, a.time)
                : b.path.compareTo(a.path));
        return list;
    }

    public boolean hasMedia() {
        return !getMediaList().isEmpty();
    }

    public static boolean deleteMedia(String path) {
        return path != null && new File(path).delete();
    }
}
