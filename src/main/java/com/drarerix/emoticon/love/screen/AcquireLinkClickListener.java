package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.gdpr.DataUsageAcquireActivity;

/** The privacy policy link: the configured policy page opens in the browser. */
public final class AcquireLinkClickListener implements View.OnClickListener {
    private final DataUsageAcquireActivity activity;

    public AcquireLinkClickListener(DataUsageAcquireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = RemoteConfig.getString("", new String[]{"Application", "PrivacyPolicyURL"});
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
