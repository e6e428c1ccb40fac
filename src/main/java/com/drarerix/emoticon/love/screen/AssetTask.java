package com.drarerix.emoticon.love.screen;

/** One step of an asset load that runs on an AsyncExecutor's thread. */
public interface AssetTask {
    Object call() throws Exception;
}
