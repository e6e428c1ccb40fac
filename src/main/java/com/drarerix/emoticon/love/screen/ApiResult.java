package com.drarerix.emoticon.love.screen;

/**
 * Marker interface for parsed API results.
 */
interface ApiResult {
}
