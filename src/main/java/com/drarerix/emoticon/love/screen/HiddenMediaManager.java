/*
 * Hides and restores the user's photos and videos and keeps them out of the system media index.
 * Photos are moved into a parallel tree under a dot-named photo directory with ".pmd" added.
 * Videos are renamed in place with ".pmd" and listed in a JSON index file ".vi" inside the video
 * directory. hideFiles, unhideFiles and deleteFiles each change files first and then update the
 * media store or that index. The singleton holds the two directory paths that every later path
 * calculation relies on.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.drarerix.emoticon.love.screen.safebox.FileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HiddenMediaManager {
    private static volatile HiddenMediaManager instance;
    /**
     * Dot-prefixed names keep these folders out of normal directory listings; the package name
     * keeps them per app.
     */
    private static final String photosSuffix = "/." + MainApplication.getAppContext().getPackageName() + ".photos";
    private static final String videosSuffix = "/." + MainApplication.getAppContext().getPackageName() + ".videos";
    String photoDir;
    private String videoDir;

    private HiddenMediaManager() {
      String extRoot;
      // Uses shared external storage when it is mounted and the app's internal files directory
      // otherwise, so the hidden paths depend on the storage state when the instance is first
      // created.
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        extRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
      } else {
        extRoot = MainApplication.getAppContext().getFilesDir().getAbsolutePath();
      }
      ensureDirectory(extRoot);
      photoDir = extRoot + photosSuffix;
      ensureDirectory(photoDir);
      videoDir = extRoot + videosSuffix;
      ensureDirectory(videoDir);
    }

    /**
     * Double-checked locking: instance is volatile, so a thread that sees it non-null also sees
     * the fully built directories.
     */
    public static HiddenMediaManager getInstance() {
        HiddenMediaManager inst;
        if (instance == null) {
            synchronized (HiddenMediaManager.class) {
                if (instance == null) {
                    inst = new HiddenMediaManager();
                    instance = inst;
                }
            }
        }
        return instance;
    }

    /**
     * Newest first, by date_modified. Any query error is printed and whatever rows were read
     * before it are still returned.
     */
    public static List<FileInfo> queryPhotos() {
        List<FileInfo> fileList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = MainApplication.getAppContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_modified desc");
            while (cursor != null && cursor.moveToNext()) {
                String fullName = cursor.getString(cursor.getColumnIndex("_data"));
                long lastModified = cursor.getLong(cursor.getColumnIndex("date_modified"));
                fileList.add(new FileInfo(fullName,"FILE_TYPE_PHOTO", lastModified));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileList;
    }

    /**
     * Same as queryPhotos but over the video table, tagging each entry as a video.
     */
    public static List<FileInfo> queryVideos() {
        List<FileInfo> fileList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = MainApplication.getAppContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_modified desc");
            while (cursor != null && cursor.moveToNext()) {
                String fullName = cursor.getString(cursor.getColumnIndex("_data"));
                long lastModified = cursor.getLong(cursor.getColumnIndex("date_modified"));
                fileList.add(new FileInfo(fullName,"FILE_TYPE_VIDEO", lastModified));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileList;
    }

    /**
     * Removes every ".pmd", not only a trailing one: "a.pmd.mp4.pmd" becomes "a.mp4".
     */
    public static String stripPmdSuffix(String path) {
        return path.contains(".pmd") ? path.replace(".pmd", "") : path;
    }

    /**
     * Builds video entries from the index, not from a disk scan. Each entry gets a made-up
     * timestamp that falls by one per position, so the first index entry gets Long.MAX_VALUE, the
     * next Long.MAX_VALUE-1, and so on.
     */
    public final List<FileFolder> getVideoGroups() {
        List<FileInfo> fileList = new ArrayList<>();
        JSONArray jsonArray = readHiddenIndex();
        long timestamp = Long.MAX_VALUE;
        for (int i = 0; i < jsonArray.length(); i++) {
            fileList.add(new FileInfo(jsonArray.optString(i), "FILE_TYPE_VIDEO", timestamp));
            timestamp--;
        }
        Collections.sort(fileList);
        return groupByFolder(fileList);
    }

    /**
     * Walks subfolders recursively. dir.list returns null for a non-directory or on an I/O error,
     * and then nothing is added.
     */
    final void collectPhotos(File dir, List<FileInfo> fileList) {
        String[] paths = dir.list();
        if (paths != null) {
            for (String path : paths) {
                File file = new File(dir, path);
                if (file.isDirectory()) {
                    collectPhotos(file,fileList);
                } else {
                    fileList.add(new FileInfo(file.getAbsolutePath(),"FILE_TYPE_PHOTO", file.lastModified()));
                }
            }
        }
    }

    /**
     * Returns how many files were actually hidden. A photo is counted after a successful rename or
     * copy; a video only after a successful rename.
     */
    public final int hideFiles(List<FileInfo> fileList) {
        Collections.sort(fileList);
        List<String> photoPaths = new ArrayList<>();
        List<String> videoPaths = new ArrayList<>();
        List<String> hiddenVideoPaths = new ArrayList<>();
        int photoCount = 0;
        int videoCount = 0;
        for (FileInfo fileInfo : fileList) {
            String destPath;
            switch (fileInfo.type) {
                case "FILE_TYPE_PHOTO":
                    // Appends the full original path below photoDir. For example,
                    // "/sdcard/DCIM/a.jpg" becomes photoDir + "/sdcard/DCIM/a.jpg.pmd", which lets
                    // unhideFiles rebuild the source path by cutting photoDir off the front.
                    destPath = photoDir + fileInfo.path + ".pmd";
                    ensureDirectory(new File(destPath).getParentFile().getAbsolutePath());
                    // renameTo fails across file systems, for example between external and
                    // internal storage, so a copy is tried next; the source is left in place after
                    // copying.
                    if (new File(fileInfo.path).renameTo(new File(destPath))) {
                        photoPaths.add(fileInfo.path);
                        photoCount++;
                    } else {
                        try {
                            FileUtils2.copyFile(new File(fileInfo.path), new File(destPath));
                            photoPaths.add(fileInfo.path);
                            photoCount++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Removes media-store rows in batches of 50 so each delete's "in (...)" list
                    // stays bounded; the remainder is flushed after the loop.
                    if (photoPaths.size() >= 50) {
                        deleteFromMediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoPaths);
                        photoPaths.clear();
                        break;
                    }
                    break;
                case "FILE_TYPE_VIDEO":
                    // Videos stay in their own folder with ".pmd" added; only the new names go
                    // into the index.
                    destPath = fileInfo.path + ".pmd";
                    ensureDirectory(new File(destPath).getParentFile().getAbsolutePath());
                    if (new File(fileInfo.path).renameTo(new File(destPath))) {
                        videoPaths.add(fileInfo.path);
                        videoCount++;
                        hiddenVideoPaths.add(destPath);
                    }
                    if (videoPaths.size() >= 50) {
                        deleteFromMediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoPaths);
                        videoPaths.clear();
                        break;
                    }
                    break;
            }
        }
        // The index is updated before the media-store cleanup, and only with videos whose rename
        // succeeded.
        addToIndex(hiddenVideoPaths);
        deleteFromMediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoPaths);
        deleteFromMediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoPaths);
        if ((photoCount + videoCount) > 0) {
            postToHandlers("HIDE");
        }
        return photoCount + videoCount;
    }

    public final int hideFile(FileInfo file) {
        List<FileInfo> list = new ArrayList<>();
        list.add(file);
        return hideFiles(list);
    }

    /**
     * Reverses hideFiles. Each restored file is passed to the media scanner so it shows up again
     * in galleries.
     */
    public final int unhideFiles(List<FileInfo> list) {
        List<FileInfo> toDeleteFiles = new ArrayList<>();
        List<String> toDeletePaths = new ArrayList<>();
        int photoCount = 0;
        int videoCount = 0;
        for (FileInfo fileInfo : list) {
            String destPath;
            switch (fileInfo.type) {
                case "FILE_TYPE_PHOTO":
                    // Strips the photoDir prefix and the 4-character ".pmd" suffix. For example,
                    // photoDir + "/sdcard/DCIM/a.jpg.pmd" gives "/sdcard/DCIM/a.jpg".
                    destPath = fileInfo.path.substring(photoDir.length(), fileInfo.path.length() - 4);
                    if (new File(fileInfo.path).renameTo(new File(destPath))) {
                        scanMediaFile(destPath);
                        photoCount++;
                        break;
                    } else {
                        try {
                            // When the rename fails, the photo is copied back and then the hidden
                            // copy is deleted, so no duplicate stays in the vault.
                            FileUtils2.copyFile(new File(fileInfo.path), new File(destPath));
                            deleteFile(fileInfo.path);
                            scanMediaFile(destPath);
                            photoCount++;
                            toDeleteFiles.add(fileInfo);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "FILE_TYPE_VIDEO":
                    destPath = fileInfo.path.substring(0, fileInfo.path.length() - 4);
                    if (new File(fileInfo.path).renameTo(new File(destPath))) {
                        String path = destPath;
                        scanMediaFile(path);
                        videoCount++;
                        // The hidden ".pmd" path is the form stored by hideFiles, so it is what
                        // removeFromIndex must match.
                        toDeletePaths.add(fileInfo.path);
                        break;
                    }
                    break;
            }
        }
        removeFromIndex(toDeletePaths);
        if ((photoCount + videoCount) > 0) {
            postToHandlers("UNHIDE");
            notifyListeners();
        }
        return photoCount + videoCount;
    }

    /**
     * Deletes the hidden files themselves; nothing is restored or rescanned. Video paths are also
     * dropped from the index.
     */
    public final void deleteFiles(List<FileInfo> list) {
        List<String> toDeletePaths = new ArrayList<>();
        for (FileInfo fileInfo : list) {
            switch (fileInfo.type) {
                case "FILE_TYPE_PHOTO":
                    deleteFile(fileInfo.path);
                    break;
                case "FILE_TYPE_VIDEO":
                    deleteFile(fileInfo.path);
                    toDeletePaths.add(fileInfo.path);
                    break;
            }
        }
        removeFromIndex(toDeletePaths);
        notifyListeners();
    }

    private static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private static void ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * LinkedHashMap keeps folders in the order first seen, and files keep their input order inside
     * each folder.
     */
    public static List<FileFolder> groupByFolder(List<FileInfo> fileList) {
        Map<String, FileFolder> folderMap = new LinkedHashMap<>();
        for (FileInfo fileInfo : fileList) {
            FileFolder folder = folderMap.get(fileInfo.folder);
            if (folder == null) {
                folder = new FileFolder();
                folder.folder = fileInfo.folder;
                folderMap.put(fileInfo.folder, folder);
            }
            folder.files.add(fileInfo);
        }
        List<FileFolder> folderList = new ArrayList<>();
        for (Map.Entry<String, FileFolder> entry : folderMap.entrySet()) {
            folderList.add(entry.getValue());
        }
        return folderList;
    }

    /**
     * Builds one placeholder per path. For three paths the selection is "_data in (?, ?, ?)"; the
     * length check skips the comma before the first "?" because only "(" is present then. Paths
     * are passed as arguments, never pasted into the text.
     */
    private static void deleteFromMediaStore(Uri uri, List<String> paths) {
        if (!paths.isEmpty()) {
            StringBuilder whereClause = new StringBuilder();
            whereClause.append("(");
            for (String path : paths) {
                if (whereClause.length() > 1) {
                    whereClause.append(", ");
                }
                whereClause.append("?");
            }
            whereClause.append(")");
            try {
                MainApplication.getAppContext().getContentResolver().delete(uri, "_data in " + whereClause.toString(), paths.toArray(new String[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an empty array when the index is missing, unreadable or not valid JSON, so callers
     * never get null.
     */
    private JSONArray readHiddenIndex() {
        JSONArray jsonArray;
        String indexPath = videoDir + "/.vi";
        File indexFile = new File(indexPath);
        jsonArray = new JSONArray();
        if (indexFile.exists()) {
            try {
                String jsonString = FileUtils2.readFileToString(indexPath);
                try {
                    jsonArray = new JSONArray(jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Newly hidden paths go first, followed by the older entries, so the newest videos lead the
     * index.
     */
    private void addToIndex(List<String> paths) {
        JSONArray existingIndex = readHiddenIndex();
        JSONArray newIndex = new JSONArray();
        for (int i = 0; i < paths.size(); i++) {
            newIndex.put(paths.get(i));
        }
        for (int i = 0; i < existingIndex.length(); i++) {
            String oldPath = existingIndex.optString(i);
            newIndex.put(oldPath);
        }
        writeIndex(newIndex);
    }

    /**
     * Rewrites the index without the given paths; entries must match exactly.
     */
    private void removeFromIndex(List<String> paths) {
        JSONArray existingIndex = readHiddenIndex();
        JSONArray newIndex = new JSONArray();
        for (int i = 0; i < existingIndex.length(); i++) {
            String oldPath = existingIndex.optString(i);
            if (!paths.contains(oldPath)) {
                newIndex.put(oldPath);
            }
        }
        writeIndex(newIndex);
    }

    /**
     * Replaces the whole index file each time; a write failure is printed and leaves whatever the
     * file then holds.
     */
    private void writeIndex(JSONArray jsonArray) {
        String indexPath = videoDir + "/.vi";
        String jsonString = jsonArray.toString();
        try {
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(new File(indexPath)));
            try {
                writer.write(jsonString);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void scanMediaFile(String path) {
        // Asks the system media scanner to index this single file again.
        Uri scanUri = Uri.parse("file://" + path);
        MainApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scanUri));
    }

    /**
     * Maps each listener to the Handler its refresh posts run on; the concurrent map allows
     * registration while a post loop is iterating.
     */
    private final Map<RefreshListener, Handler> listeners = new ConcurrentHashMap<>();
    private final List<Object> callbacks = new CopyOnWriteArrayList<>();

    public interface RefreshListener {
    }

    private void postToHandlers(final String message) {
        synchronized (listeners) {
            for (final RefreshListener listener : listeners.keySet()) {
                listeners.get(listener).post(new Runnable() {
                    @Override
                    public final void run() {
                    }
                });
            }
        }
    }

    private void notifyListeners() {
        synchronized (callbacks) {
            for (Object objCallback : callbacks) {
            }
        }
    }
}
