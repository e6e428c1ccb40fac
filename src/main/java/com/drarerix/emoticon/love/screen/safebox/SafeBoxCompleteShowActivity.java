package com.drarerix.emoticon.love.screen.safebox;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.drarerix.emoticon.love.screen.HiddenMediaManager;
import com.drarerix.emoticon.love.screen.LockGuardActivity;
import com.drarerix.emoticon.love.screen.R;

import java.io.File;
import java.util.Collections;

/**
 * Shows one hidden photo or video, and can put it back in the gallery or delete it.
 */
public class SafeBoxCompleteShowActivity extends LockGuardActivity {
    private FileInfo file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("INTENT_EXTRA_KEY_BUNDLE");
        file = bundle == null ? null : (FileInfo) bundle.getParcelable("BUNDLE_EXTRA_KEY_A_FILE_INFO");
        if (file == null) {
            finish();
            return;
        }
        setContentView(R.layout.safebox_show);
        Toolbar toolbar = (Toolbar) findViewById(R.id.safebox_show_toolbar);
        toolbar.setTitle(HiddenMediaManager.stripPmdSuffix(new File(file.path).getName()));
        toolbar.setNavigationIcon(R.drawable.dp);
        toolbar.setNavigationOnClickListener(v -> finish());
        if ("FILE_TYPE_PHOTO".equals(file.type)) {
            ((ImageView) findViewById(R.id.safebox_show_image)).setImageBitmap(BitmapFactory.decodeFile(file.path));
        } else {
            VideoView video = (VideoView) findViewById(R.id.safebox_show_video);
            video.setVisibility(View.VISIBLE);
            video.setVideoURI(Uri.fromFile(new File(file.path)));
            video.start();
        }
        findViewById(R.id.safebox_show_unhide).setOnClickListener(v -> {
            HiddenMediaManager.getInstance().unhideFiles(Collections.singletonList(file));
            Toast.makeText(this, R.string.ah9, Toast.LENGTH_SHORT).show();
            finish();
        });
        findViewById(R.id.safebox_show_delete).setOnClickListener(v -> {
            HiddenMediaManager.getInstance().deleteFiles(Collections.singletonList(file));
            Toast.makeText(this, R.string.ah8, Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
