package com.drarerix.emoticon.love.screen;

import android.graphics.Path;

/** A content that gives an outline. */
public interface PathContent extends Content {
    Path getPath();
}
