package com.bravoria.libchargingshow.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.bravoria.libchargingshow.adapter.ChargingShowImageBean;
import com.bravoria.libchargingshow.view.SlideViewPager;
import com.drarerix.emoticon.love.screen.BaseActivity2;
import com.drarerix.emoticon.love.screen.ChargingShowManager;
import com.drarerix.emoticon.love.screen.ChargingShowPagerAdapter;
import com.drarerix.emoticon.love.screen.PreviewBackClickListener;
import com.drarerix.emoticon.love.screen.PreviewPageView;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RetainApplyClickListener;
import com.drarerix.emoticon.love.screen.RetainCheckClickListener;
import com.drarerix.emoticon.love.screen.RetainConfirmClickListener;

import java.util.ArrayList;

/**
 * The charging shows full screen, one page each, from the one tapped in the list. Leaving on a
 * show that is not applied asks once whether to apply it (unless asked not to ask again).
 */
public class ChargingShowPreviewActivity extends BaseActivity2 {
    static final String EXTRA_SHOWS = "extra_charging_shows";
    static final String EXTRA_POSITION = "extra_charging_show_position";
    static final String PREF_NO_RETAIN = "pref_charging_show_retain_not_ask";

    /** The page shown now; its apply button is what the retain dialog clicks. */
    public PreviewPageView previewPage;
    private SlideViewPager viewPager;
    private ArrayList<ChargingShowImageBean> shows;

    public static void start(Context context, ArrayList<ChargingShowImageBean> shows, int position) {
        Intent intent = new Intent(context, ChargingShowPreviewActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_SHOWS, shows);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charging_show_preview_activity);
        shows = getIntent().getParcelableArrayListExtra(EXTRA_SHOWS);
        if (shows == null) {
            shows = new ArrayList<>();
        }
        viewPager = (SlideViewPager) findViewById(R.id.charging_show_view_pager);
        viewPager.setAdapter(new ChargingShowPagerAdapter(viewPager, shows));
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0), false);
        findViewById(R.id.charging_show_preview_back).setOnClickListener(new PreviewBackClickListener(this));
    }

    public int getCurrentPosition() {
        return viewPager == null ? -1 : viewPager.getCurrentItem();
    }

    @Override
    public void onBackPressed() {
        int position = getCurrentPosition();
        boolean applied = position < 0 || position >= shows.size()
                || ChargingShowManager.getInstance().isCurrentShow(shows.get(position).name);
        if (applied || ChargingShowManager.getInstance().preferences.getBoolean(PREF_NO_RETAIN, false)) {
            super.onBackPressed();
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.charging_show_retain_dialog);
        CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.charging_show_retain_check);
        dialog.findViewById(R.id.charging_show_retain_not_ask)
                .setOnClickListener(new RetainCheckClickListener(dialog, checkBox));
        dialog.findViewById(R.id.charging_show_retain_apply)
                .setOnClickListener(new RetainApplyClickListener(this, dialog, checkBox));
        dialog.findViewById(R.id.charging_show_retain_leave)
                .setOnClickListener(new RetainConfirmClickListener(this, dialog, checkBox));
        dialog.show();
        ChargingShowManager.getInstance().logEvent("ChargingShow_RetainPage_Show");
    }

    /** The "don't ask again" line was tapped: its box follows. */
    public static void handleRetainCheck(Dialog dialog, CheckBox checkBox) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    /** Leaves without applying; a checked box stops the question from coming back. */
    public void confirmRetain(Dialog dialog, CheckBox checkBox) {
        dialog.dismiss();
        if (checkBox.isChecked()) {
            ChargingShowManager.getInstance().preferences.putBoolean(PREF_NO_RETAIN, true);
        }
        ChargingShowManager.getInstance().logEventWithValues("ChargingShow_RetainPage_Click", "button", "leave",
                "status", checkBox.isChecked() ? "donotaskagain" : "askagain");
        finish();
    }
}
