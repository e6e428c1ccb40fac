/*
 * Scan listener that the cool-down screen registers when its intent asks for a scan. It ignores
 * the start, per-app and stop events. On completion it fills the screen's selectedPackages with
 * the package name of every scanned app, which cleanMemory later turns into the clean list.
 */
package com.drarerix.emoticon.love.screen.cpucooler;

import com.tormerio.device.clean.memory.HSAppMemory;
import com.drarerix.emoticon.love.screen.MemoryCleaner;

import java.util.ArrayList;
import java.util.List;

final class CpuCoolDownActivity$1 implements MemoryCleaner.AppMemoryListener {
    final CpuCoolDownActivity this$0;

    CpuCoolDownActivity$1(CpuCoolDownActivity this$0) 
 {
        this.this$0 = this$0;
    }

    @Override
    public final void onScanStart() {
    }

    @Override
    public final void onAppScanned(HSAppMemory appMemory) {
    }

    @Override
    public final void onScanComplete(List<HSAppMemory> appMemories, long memoryNeedClean) {
        int size = appMemories == null ? 0 : appMemories.size();
        // A null result leaves selectedPackages untouched, so cleaning still uses the intent list
        // or falls back to running packages.
        if (appMemories != null) {
            if (this.this$0.selectedPackages == null) {
                this.this$0.selectedPackages = new ArrayList<>();
            } else {
                // Clearing reuses the list that may have come from the intent extra, so scan
                // results replace its contents instead of adding to them.
                this.this$0.selectedPackages.clear();
            }
            for (HSAppMemory memory : appMemories) {
                String packageName = memory.getPackageName();
                this.this$0.selectedPackages.add(packageName);
            }
        }
    }

    @Override
    public final void onScanStopped() {
    }
}
