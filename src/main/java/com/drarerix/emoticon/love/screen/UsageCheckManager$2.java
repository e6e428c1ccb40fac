package com.drarerix.emoticon.love.screen;

import com.tormerio.device.common.HSAppUsageInfo;

import java.util.List;

/** The usage scan's listener for UsageCheckManager: hands the result on, or just ends the scan. */
final class UsageCheckManager$2 implements AppUsageScanner.ProgressListener {
    private final UsageCheckManager owner;

    UsageCheckManager$2(UsageCheckManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(List<HSAppUsageInfo> usageInfos) {
        owner.onScanFinished(usageInfos.size());
    }

    @Override
    public void onFailed() {
        owner.onScanFinished(0);
    }
}
