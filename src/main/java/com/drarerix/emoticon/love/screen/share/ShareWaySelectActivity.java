package com.drarerix.emoticon.love.screen.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ShareAppsCallback;
import com.drarerix.emoticon.love.screen.ThumbnailTask;

/**
 * The share panel: the apps that take a share, in pages. The tapped app gets the share text, and
 * the image at the "image_path" extra (as a small copy) when there is one; the "source" extra
 * ("3D", "Live") picks the text. The panel then closes.
 */
public class ShareWaySelectActivity extends Activity {
    public static final String EXTRA_IMAGE_PATH = "image_path";
    public static final String EXTRA_SOURCE = "source";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_way_select);
        ShareWaySelectView view = (ShareWaySelectView) findViewById(R.id.share_way_select);
        ShareAppsCallback callback = new ShareAppsCallback(view, getIntent().getStringExtra(EXTRA_SOURCE));
        String imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        if (TextUtils.isEmpty(imagePath)) {
            callback.onFileReady(null);
        } else {
            new Thread(new ThumbnailTask(imagePath, getApplicationContext(), callback)).start();
        }
    }
}
