/*
 * Listener passed to the memory clean started by cleanMemory. Every callback is empty, so the
 * screen neither waits for nor reacts to the clean's progress or result.
 */
package com.drarerix.emoticon.love.screen.cpucooler;

import com.tormerio.device.clean.memory.HSAppMemory;
import com.drarerix.emoticon.love.screen.MemoryCleaner;

import java.util.List;

final class CpuCoolDownActivity$2 implements MemoryCleaner.AppMemoryListener {
    final CpuCoolDownActivity this$0;

    CpuCoolDownActivity$2(CpuCoolDownActivity this$0) 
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
    public final void onScanComplete(List<HSAppMemory> homeContentAppMemoryList, long MemoryNeedClean) {
    }

    @Override
    public final void onScanStopped() {
    }
}
