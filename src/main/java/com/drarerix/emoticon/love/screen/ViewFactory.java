package com.drarerix.emoticon.love.screen;

public interface ViewFactory {
    /**
     * Builds the Content for one layer within the given adapter context.
     */
    Content create(AdapterContext adapterContext, ContentLayer contentLayer);
}
