package com.drarerix.emoticon.love.screen;

import com.themelab.launcher.ICustomizeService;

/**
 * Implemented by objects that hand out an ICustomizeService instance on request.
 */
public interface CustomizeServiceProvider {
    ICustomizeService getCustomizeService();
}
