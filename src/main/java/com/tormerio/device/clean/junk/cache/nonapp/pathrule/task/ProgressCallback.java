package com.tormerio.device.clean.junk.cache.nonapp.pathrule.task;

import com.drarerix.emoticon.love.screen.AsyncScanTask;

/**
 * What the path rule scan reports to.
 */
public interface ProgressCallback<P, R> extends AsyncScanTask.ProgressCallback<P, R> {
}
