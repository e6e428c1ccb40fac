/*
 * Reads a configuration map from an app asset. It tries the JSON reader first, and if that gives
 * an empty result it reopens the asset and passes it to the plist reader. Any exception yields
 * null, and whichever stream is still open is closed in the finally block.
 */
package com.drarerix.emoticon.love.screen;

import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class AssetConfigLoader {

    public static Map<String, Object> load(final AssetManager assets, final String configPath) {
        InputStream senderPluginConfig = null;
        try {
            senderPluginConfig = assets.open(configPath);
            Map<String, Object> config = EncryptedJsonParser.parse(senderPluginConfig);
            if (config != null && !config.isEmpty()) {
                return config;
            }
            // The first attempt has used up part of the stream, so the stream is closed and the
            // asset reopened from the start. Nulling the variable first means that if the reopen
            // fails, finally does not close the old stream a second time.
            senderPluginConfig.close();
            senderPluginConfig = null;
            // 对assets当作plist进行解析
            senderPluginConfig = assets.open(configPath);
            // The flag is true only for a non-empty path without a .plist suffix: "conf.json"
            // gives true, while "conf.plist" or an empty path gives false.
            return PlistParser.parse(senderPluginConfig, !TextUtils.isEmpty(configPath) && !configPath.endsWith(".plist"));
        } catch (Exception e) {
            return null;
        } finally {
            if (senderPluginConfig != null) {
                try {
                    senderPluginConfig.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
