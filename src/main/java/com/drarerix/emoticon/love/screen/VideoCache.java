package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import java.io.File;

/**
 * Builds local save paths for preview videos under the app's files directory and starts their
 * downloads. The constructor is private, so the one shared instance comes from SingletonHolder.
 */
public final class VideoCache {
    private VideoCache() {
    }

    /**
     * Returns early if the source is empty, the video is already cached, or no save path can be
     * built from the name. Otherwise DownloadManager downloads the video and reports to the given
     * callback.
     */
    public final void downloadVideo(String videoName, String mp4Path, DownloadCallback downloadListener) {
        if (TextUtils.isEmpty(mp4Path))
            return;
        if (isVideoCached(videoName, mp4Path))
            return;
        String videoPath = getVideoPath(videoName);
        if (TextUtils.isEmpty(videoPath))
            return;
        DownloadManager.getInstance()
                .newTask(mp4Path)
                .setSavePath(videoPath).build()
                .setCallback(downloadListener)
                .start();
    }

    /**
     * Creates the folder on every call if it is missing. The result of mkdirs is not checked.
     */
    private static File getVideoDir() {
        File filesDir = MainApplication.getAppContext().getFilesDir();
        File videoDir = new File(filesDir, "ChargingShowVideo");
        videoDir.mkdirs();
        return videoDir;
    }

    /**
     * Get the video path by video name
     *
     * @param videoName this video file name
     * @return path, or null if the name is empty
     */
    public static String getVideoPath(String videoName) {
        return TextUtils.isEmpty(videoName) ? null : PathUtils.joinPath(getVideoDir().getAbsolutePath(), videoName);
    }

    /**
     * Find the video index
     *
     * @param videoName the video name
     * @param mp4Path   the video source
     * @return the index, -1 if the name or the source is empty
     */
    public static int findVideoIndex(String videoName, String mp4Path) {
        if (TextUtils.isEmpty(mp4Path) || TextUtils.isEmpty(getVideoPath(videoName)))
            return -1;
        return PathUtils.indexInPath(mp4Path, getVideoPath(videoName));
    }

    /**
     * Check the video's download state
     *
     * @param videoName the video name
     * @param mp4Path   the video source
     * @return -1 if no index or save path is found, otherwise the state from DownloadManager
     */
    private static int checkVideoState(String videoName, String mp4Path) {
        int index = findVideoIndex(videoName, mp4Path);

        if (index != -1) {
            String savePath = getVideoPath(videoName);
            if (!TextUtils.isEmpty(savePath)) {
                return DownloadManager.getInstance().queryState(index, savePath);
            }
        }
        return -1;
    }

    public static boolean isVideoInvalid(String videoName, String mp4Path) {
        // Only state -3 counts here. -1, meaning no index or save path, is never treated as
        // invalid.
        return checkVideoState(videoName,mp4Path) == -3;
    }

    public static boolean isVideoCached(String videoName, String mp4Path) {
        // Any positive state counts as cached. -1 never does.
        return checkVideoState(videoName,mp4Path) > 0;
    }


    /**
     * INSTANCE is created when this holder class is first loaded, so the first getInstance call
     * builds it.
     */
    public static final class SingletonHolder {
        private static final VideoCache INSTANCE = new VideoCache();

        public static VideoCache getInstance() {
            return INSTANCE;
        }
    }
}
