package com.drarerix.emoticon.love.screen.safebox;

import android.app.Dialog;
import android.os.Bundle;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.GuideActivity;
import com.drarerix.emoticon.love.screen.SafeBoxGuideClickListener;

/**
 * First visit of the safe box: tells what it does, with a tip on top, and leads to picking the
 * first photos to hide.
 */
public class SafeBoxGuideActivity extends GuideActivity {
    public long startTime;
    private Dialog guideView;

    public static Dialog getGuideView(SafeBoxGuideActivity activity) {
        return activity.guideView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safebox_guide);
        startTime = System.currentTimeMillis();
        findViewById(R.id.safebox_guide_start).setOnClickListener(new SafeBoxGuideClickListener(this));
        guideView = new Dialog(this);
        guideView.setContentView(R.layout.safebox_guide_tip);
        guideView.findViewById(R.id.safebox_guide_tip_ok).setOnClickListener(new SafeBoxGuideActivity$1(this));
        guideView.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (guideView.isShowing()) {
            guideView.dismiss();
        }
    }
}
