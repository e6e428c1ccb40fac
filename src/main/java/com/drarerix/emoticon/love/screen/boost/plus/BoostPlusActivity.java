package com.drarerix.emoticon.love.screen.boost.plus;

import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.BaseScreenActivity;
import com.drarerix.emoticon.love.screen.JunkItem;
import com.drarerix.emoticon.love.screen.MemoryCleaner;
import com.drarerix.emoticon.love.screen.MemoryJunkItem;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.junkclean.JunkItemAdapter;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;
import com.tormerio.device.clean.memory.HSAppMemory;
import com.tormerio.device.common.HSAppFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Boost+: the running apps, each with the memory it holds; the chosen ones are stopped and the
 * result page tells what was freed.
 */
public class BoostPlusActivity extends BaseScreenActivity {

    private JunkItemAdapter adapter;
    private TextView summary;
    private Button button;
    private boolean cleaning;

    private final MemoryCleaner.AppMemoryListener scanListener = new MemoryCleaner.AppMemoryListener() {
        @Override
        public void onScanStart() {
        }

        @Override
        public void onAppScanned(HSAppMemory appMemory) {
        }

        @Override
        public void onScanComplete(List<HSAppMemory> appMemories, long totalSize) {
            adapter.items.clear();
            for (HSAppMemory app : appMemories) {
                adapter.items.add(new MemoryJunkItem(app));
            }
            adapter.notifyDataSetChanged();
            updateSummary();
        }

        @Override
        public void onScanStopped() {
        }
    };

    @Override
    public boolean isBackNavigable() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tools_app_list);
        setTitle(R.string.tools_boost_plus_title);
        summary = findViewById(R.id.tools_list_summary);
        button = findViewById(R.id.tools_list_button);
        button.setText(R.string.tools_boost_button);
        adapter = new JunkItemAdapter(this, this::updateSummary);
        ((ListView) findViewById(R.id.tools_list)).setAdapter(adapter);
        button.setOnClickListener(v -> boostSelected());

        MemoryCleaner cleaner = MemoryCleaner.AppMemoryManagerHolder.getInstance();
        cleaner.setScanFilter(new HSAppFilter().skipSystemApps());
        cleaner.startScan(scanListener);
    }

    private void updateSummary() {
        if (adapter.items.isEmpty()) {
            summary.setText(R.string.tools_nothing_found);
        } else {
            summary.setText(getString(R.string.a6x, String.valueOf(adapter.items.size()))
                    + "\n" + Formatter.formatShortFileSize(this, adapter.getSelectedSize()));
        }
        button.setEnabled(!cleaning && !adapter.getSelected().isEmpty());
    }

    private void boostSelected() {
        List<HSAppMemory> apps = new ArrayList<>();
        for (JunkItem item : adapter.getSelected()) {
            apps.add(((MemoryJunkItem) item).memory);
        }
        cleaning = true;
        button.setEnabled(false);
        MemoryCleaner.AppMemoryManagerHolder.getInstance().clean(apps, new MemoryCleaner.MemoryCleanListener() {
            @Override
            public void onCleanStart() {
            }

            @Override
            public void onItemCleaned(HSAppMemory appMemory) {
            }

            @Override
            public void onCleanFinished(List<HSAppMemory> cleaned, long totalSize) {
                PrefsManager.getInstance(AppContext2.boostContext).putLong("last_boost_plus_used_time", System.currentTimeMillis());
                ResultPageActivity.startBoost(BoostPlusActivity.this, cleaned.size(), totalSize);
                finish();
            }

            @Override
            public void onCleanCancelled() {
                cleaning = false;
                updateSummary();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MemoryCleaner.AppMemoryManagerHolder.getInstance().stopScan(scanListener);
    }
}
