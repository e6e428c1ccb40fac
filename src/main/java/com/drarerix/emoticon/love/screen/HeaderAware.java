package com.drarerix.emoticon.love.screen;

/**
 * An item that belongs under a header.
 */
public interface HeaderAware {
    void setHeader(Header header);

    Header getHeader();
}
