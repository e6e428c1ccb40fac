package com.drarerix.emoticon.love.screen;

import java.util.List;

/** A content that takes the contents around it as the geometry it works on. */
public interface GeometryContent extends Content {
    void processGeometry(List<Content> contentsBefore, List<Content> contentsAfter);

    @Override
    default void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        processGeometry(contentsBefore, contentsAfter);
    }
}
