/*
 * A contract with a single method that builds a Content from an adapter context and a content
 * layer.
 */
package com.drarerix.emoticon.love.screen;

public interface ViewFactory {
    Content createContent(AdapterContext adapterContext, ContentLayer contentLayer);
}
