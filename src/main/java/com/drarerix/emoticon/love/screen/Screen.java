/*
 * Lifecycle of a screen on ScreenNavigator's stack: configure at push, then prepare, enter, pause
 * changes, exit, and reset on removal.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Map;

public interface Screen {
    String getDescription();

    void configure(Map<String, Object> params); // 传递参数

    // 将要显示
    void prepare();

    void enter(boolean animation);

    void exit(boolean animation);

    void setPaused(boolean paused);

    boolean canCover(Screen screen);

    boolean isBlocking();

    void reset();
}
