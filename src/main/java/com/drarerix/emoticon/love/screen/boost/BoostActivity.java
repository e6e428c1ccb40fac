package com.drarerix.emoticon.love.screen.boost;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.BaseScreenActivity;
import com.drarerix.emoticon.love.screen.GuideManager;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.MemoryCleaner;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;
import com.tormerio.device.clean.memory.HSAppMemory;
import com.tormerio.device.common.HSAppFilter;

import java.util.List;

/**
 * One-tap boost: stops every running app in the background at once, then shows the result page.
 */
public class BoostActivity extends BaseScreenActivity {

    private MemoryCleaner.AppMemoryListener scanListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tools_app_list);
        setTitle(R.string.tools_boost_title);
        ((TextView) findViewById(R.id.tools_list_summary)).setText(R.string.tools_scanning);
        findViewById(R.id.tools_list_button).setVisibility(View.GONE);
        MemoryCleaner cleaner = MemoryCleaner.AppMemoryManagerHolder.getInstance();
        cleaner.setScanFilter(new HSAppFilter().skipSystemApps());
        scanListener = cleaner.cleanAll(new MemoryCleaner.MemoryCleanListener() {
            @Override
            public void onCleanStart() {
            }

            @Override
            public void onItemCleaned(HSAppMemory appMemory) {
            }

            @Override
            public void onCleanFinished(List<HSAppMemory> cleaned, long size) {
                if (size > 0) {
                    PrefsManager.getInstance(AppContext2.MAIN_PREFS).increment("effective_boost_times");
                    if (!Launcher.isDefault()) {
                        GuideManager.getInstance().show(BoostActivity.this, GuideManager.GuideType.SET_AS_DEFAULT_BOOSTED, size);
                    }
                }
                ResultPageActivity.startBoost(BoostActivity.this, cleaned.size(), size);
                finish();
            }

            @Override
            public void onCleanCancelled() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MemoryCleaner.AppMemoryManagerHolder.getInstance().stopScan(scanListener);
    }
}
