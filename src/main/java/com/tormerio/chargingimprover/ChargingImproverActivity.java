package com.tormerio.chargingimprover;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AlertLaterClickListener;
import com.drarerix.emoticon.love.screen.AlphaUpdateListener;
import com.drarerix.emoticon.love.screen.ChargingDisableAlertListener;
import com.drarerix.emoticon.love.screen.MemoryCleaner;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ScaleUpdateListener;
import com.drarerix.emoticon.love.screen.ScanButtonClickListener;
import com.tormerio.device.clean.memory.HSAppMemory;
import com.tormerio.device.common.HSAppFilter;
import com.tormerio.device.common.HSAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The charging improver screen: the apps it may stop while charging, the ones picked, and its
 * close dialog. Its click and animation listeners work on these fields. The charger brings it up
 * (ChargingShowTrigger) with the battery's level and the minutes left to full.
 */
public class ChargingImproverActivity extends Activity {
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_LEVEL = "level";
    public static final String EXTRA_LEFT_MINUTES = "left_minutes";

    public Dialog alertDialog;
    public View backgroundView;
    public View cardView;
    public String fromSource;
    public boolean isManualScan;
    public boolean hasResult;
    public List<HSAppInfo> candidateApps = new ArrayList<>();
    public List<HSAppMemory> selectedApps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charging_improver);
        fromSource = getIntent().getStringExtra(EXTRA_FROM);
        backgroundView = findViewById(R.id.charging_improver_background);
        cardView = findViewById(R.id.charging_improver_card);
        candidateApps.addAll(MemoryCleaner.scanRunningApps(this, new HSAppFilter().skipSystemApps()));
        ((TextView) findViewById(R.id.charging_improver_battery)).setText(getString(R.string.charging_improver_battery,
                getIntent().getIntExtra(EXTRA_LEVEL, 0), getIntent().getIntExtra(EXTRA_LEFT_MINUTES, 0)));
        ((TextView) findViewById(R.id.charging_improver_apps)).setText(getString(R.string.charging_improver_apps, candidateApps.size()));
        findViewById(R.id.charging_improver_optimize).setOnClickListener(new ScanButtonClickListener(this));
        findViewById(R.id.charging_improver_later).setOnClickListener(new AlertLaterClickListener(this));
        findViewById(R.id.charging_improver_disable).setOnClickListener(new ChargingDisableAlertListener(this));
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f);
        fadeIn.addUpdateListener(new AlphaUpdateListener(this));
        fadeIn.start();
        ValueAnimator scaleIn = ValueAnimator.ofFloat(0.8f, 1f);
        scaleIn.addUpdateListener(new ScaleUpdateListener(this));
        scaleIn.start();
    }

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
