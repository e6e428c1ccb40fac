/*
 * Produces a list of HSPathFileCache entries in the background by passing path-rule bytes and the
 * external storage root path to the native method c. Rules come first from the StorageHelper rule
 * file. If that step is skipped, fails or yields null, the bundled "pr" rule data is used instead.
 * The native library loads once in the static initializer, before any instance runs.
 */
package com.tormerio.device.clean.junk.cache.nonapp.pathrule.task;

import com.tormerio.device.clean.junk.cache.nonapp.pathrule.HSPathFileCache;
import com.tormerio.device.clean.junk.util.SUtils;
import com.drarerix.emoticon.love.screen.DebugFlags;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.StorageHelper;
import com.drarerix.emoticon.love.screen.AsyncScanTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描文件类型：已知路径
 */
public class prs extends AsyncScanTask<Void, PathRuleScanProgress, List<HSPathFileCache>> {

    static {
        // In debug builds a missing "jdc" library fails class initialisation. Otherwise the trace
        // is printed and the class still loads, so a later call to c throws UnsatisfiedLinkError,
        // which doInBackground catches as an Error.
        try {
            System.loadLibrary("jdc");
        } catch (UnsatisfiedLinkError e) {
            if (DebugFlags.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    public prs(ProgressCallback<PathRuleScanProgress, List<HSPathFileCache>> callback) {
        super(callback);
    }

    /**
     * 1. 优先扫描缓存路径规则文件；
     * 2. 如果失败或者没有获得缓存文件，扫描本地规则文件；
     */
    @Override
    protected List<HSPathFileCache> doInBackground(final Void... params) {
        // Without storage permission no rules are read, and an empty list, never null, is
        // returned.
        if(!SUtils.isStoragePermissionGranted(MainApplication.getAppContext())) {
            return new ArrayList<>();
        }

        List<HSPathFileCache> caches = null;

        //扫描缓存路径规则文件
        File file = StorageHelper.getPathRuleFile();
        if (StorageHelper.getInstance().isAvailable() && file.exists()) {
            try {
                byte[] data = SUtils.readFileBytes(file);
                String rootPath = SUtils.EXTERNAL_STORAGE_DIRECTORY_ABSOLUTE_PATH;
                caches = c(data, rootPath);
            } catch (Exception e) {
                if (DebugFlags.isDebug()) {
                    throw e;
                } else {
                    e.printStackTrace();
                }
                // A failure leaves caches null, so the check below falls through to the bundled
                // rules.
                caches = null;
            } catch (Error e) {
                if (DebugFlags.isDebug()) {
                    throw e;
                } else {
                    e.printStackTrace();
                }
                caches = null;
            }

            //扫描结果非空，立即返回
            if (caches != null) {
                // Only a null result falls through; an empty list from the stored file is returned
                // as is, and the bundled rules are not tried.
                return caches;
            }
        }

        //扫描本地规则文件
        try {
            byte[] data = SUtils.readRuleBytes(MainApplication.getAppContext(), "pr");
            String rootPath = SUtils.EXTERNAL_STORAGE_DIRECTORY_ABSOLUTE_PATH;
            caches = c(data, rootPath);

        } catch (Exception e) {
            if (DebugFlags.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        } catch (Error e) {
            if (DebugFlags.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }

        // Reached when both attempts fail outside debug builds, or when c returns null, so callers
        // never get null.
        if (caches == null) {
            caches = new ArrayList<>();
        }
        return caches;
    }

    /**
     * 调用jni接口进行native文件路径的规则扫描
     *
     * @param rules    规则
     * @param rootPath 扫描的目录
     */
    public native List<HSPathFileCache> c(final byte[] rules, final String rootPath);

}
