package com.drarerix.emoticon.love.screen.safebox;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.LockGuardActivity;
import com.drarerix.emoticon.love.screen.PasswordSettings;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SafeBoxFileListFragment;

/**
 * The safe box: the hidden photos and videos, one tab each, behind the safe box password. Without
 * a password yet it hands over to the guide.
 */
public class SafeBoxHomeActivity extends LockGuardActivity implements SafeBoxFileListFragment.SelectionListener {
    private static final String[] TYPES = {"FILE_TYPE_PHOTO", "FILE_TYPE_VIDEO"};
    private SafeBoxFileListFragment current;
    private TextView selectButton;
    private boolean selecting;

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PasswordSettings.isPasswordSet()) {
            startActivity(new Intent(this, SafeBoxGuideActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.safebox_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.safebox_toolbar);
        toolbar.setTitle(R.string.a8j);
        toolbar.setNavigationIcon(R.drawable.dp);
        toolbar.setNavigationOnClickListener(v -> finish());
        selectButton = (TextView) findViewById(R.id.safebox_select);
        selectButton.setOnClickListener(v -> onSelectionModeChanged(!selecting));
        findViewById(R.id.safebox_tab_photos).setOnClickListener(v -> showTab(0));
        findViewById(R.id.safebox_tab_videos).setOnClickListener(v -> showTab(1));
        showTab(0);
    }

    private void showTab(int index) {
        current = SafeBoxFileListFragment.newInstance(TYPES[index]);
        current.selectionListener = this;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.safebox_content, (Fragment) current).commitNow();
        findViewById(R.id.safebox_tab_photos).setSelected(index == 0);
        findViewById(R.id.safebox_tab_videos).setSelected(index == 1);
        onSelectionModeChanged(false);
    }

    @Override
    public void onSelectionModeChanged(boolean isInSelectionMode) {
        selecting = isInSelectionMode;
        if (current != null) {
            current.setSelectionMode(isInSelectionMode);
        }
        selectButton.setText(isInSelectionMode ? R.string.g5 : R.string.safebox_select);
    }

    @Override
    public void onBackPressed() {
        if (selecting) {
            onSelectionModeChanged(false);
        } else {
            super.onBackPressed();
        }
    }
}
