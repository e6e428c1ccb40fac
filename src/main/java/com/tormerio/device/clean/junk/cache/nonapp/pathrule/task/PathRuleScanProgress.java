package com.tormerio.device.clean.junk.cache.nonapp.pathrule.task;

/**
 * Progress type of the path rule scan (prs), which reports no steps.
 */
public final class PathRuleScanProgress {
    private PathRuleScanProgress() {
    }
}
