package com.drarerix.emoticon.love.screen;

/** Request options built in place by a caller. */
public class RequestOptions extends BaseRequestOptions {
}
