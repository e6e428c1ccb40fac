/*
 * Migrates screen flash data when the stored version crosses 135. It remaps the selected preset
 * flash index to the new numbering and empties the download task table. It then renames the
 * downloaded files to new index-based names through a temporary _new suffix. Finally it reloads
 * the local flashes and registers each downloaded, available theme as a download task again. Any
 * exception stops the rest of the migration and is only printed.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;

public final class FlashSettingsUpgrade extends PreferenceMigrator {

    public FlashSettingsUpgrade(Context context) {
        super(context);
    }

    @Override
    protected final void onPreferenceChanged(int oldVersion, int newVersion) {
        if (oldVersion < 135 && oldVersion < newVersion && newVersion >= 135) {
            try {
                // Old preset index n maps to flashList[n - 1]. For example, a selected preset 3
                // becomes 2.
                final int[] flashList = new int[]{1, 2, 3, 4, 5, 14, 18, 8, 17, 10, 6, 15, 12, 16, 9, 13, 11, 7};
                new FlashDownloader();
                final File washDir = FileUtils.getWashGifDir();
                final int currentState = RemoteSettings.getInstance().getInt("PREFS_SCREEN_FLASH_SELECTOR_INDEX", -1);
                for (ThemeItem4 local : ThemeItem4.getAll()) {
                    if (local.id == currentState) {
                        if (local.isPreset()) {
                            // Indexes at or below 0 become 0, and those above 18 become 1. Only a
                            // selected theme that is a preset is remapped.
                            final int newVer = currentState <= 0 ? 0 : (currentState > 18 ? 1 : flashList[currentState - 1]);
                            RemoteSettings.getInstance().putInt("PREFS_SCREEN_FLASH_SELECTOR_INDEX", newVer);
                            break;
                        }
                    }
                }
                // Deleting with a null where clause removes every row, so all tasks are dropped
                // before they are added back below.
                DownloadTaskManager.getInstance().helper.database.delete("tasksmanger", null, null);
                DownloadTaskManager.getInstance().refresh();
                for (File temp : washDir.listFiles()) {
                    temp.getName();
                    String name = temp.getName();
                    // Temp and property files are deleted and Mp4 files are skipped. Every other
                    // file is renamed using the number after its last underscore.
                    if (!name.contains("temp") && !name.contains("propertyFileName")) {
                        if (name.contains("Mp4")) {
                            continue;
                        }
                        String[] args = name.split("_");
                        String oldIndex = args[args.length - 1];
                        try {
                            // For example, a file ending in _4 reads flashList[5], which is 14,
                            // and becomes Gif_12_new. A non-numeric suffix deletes the file
                            // instead.
                            moveFile(temp, new File(FileUtils.getWashGifDir(), "Gif_" + (flashList[Integer.valueOf(oldIndex) + 1] - 2) + "_new"));
                        } catch (NumberFormatException ignored) {
                            temp.delete();
                        }
                    } else {
                        temp.delete();
                    }
                }
                // 更新_new
                for (File f : washDir.listFiles()) {
                    // Second pass strips the _new suffix from each file name in the directory,
                    // after every file has been renamed in the first pass.
                    final String name = f.getName();
                    moveFile(f, new File(FileUtils.getWashGifDir(), name.replace("_new", "")));
                }

                //入库
                LocalFlashItem.reload();
                // Each available theme whose file is downloaded gets a task again. Presets use
                // presetUrl, and other themes use url.
                for (ThemeItem4 theme : ThemeItem4.getAll()) {
                    if (theme.isAvailable() && FlashDownloader.isDownloaded(theme.getFileName())) {
                        final String newPath = PathUtils.joinPath(washDir.getAbsolutePath(), theme.getFileName());
                        DownloadTaskManager.getInstance().addTask(theme.isPreset() ? theme.presetUrl : theme.url, newPath, theme.category);
                    }
                }
                DownloadTaskManager.getInstance().refresh();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

}
