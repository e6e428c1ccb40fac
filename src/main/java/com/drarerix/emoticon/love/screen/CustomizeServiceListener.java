package com.drarerix.emoticon.love.screen;

import com.themelab.launcher.ICustomizeService;

/**
 * Callback through which an ICustomizeService instance is pushed to the implementer.
 */
public interface CustomizeServiceListener {
    void setCustomizeService(ICustomizeService customizeService);
}
