package com.drarerix.emoticon.love.screen.customize.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.BaseDialogActivityLite;
import com.drarerix.emoticon.love.screen.Cc0ContinueListener;
import com.drarerix.emoticon.love.screen.Cc0ToggleListener;
import com.drarerix.emoticon.love.screen.R;

/**
 * The CC0 terms for uploaded wallpapers; continuing, once agreed, opens the upload screen.
 */
public class Cc0ProtocolActivity extends BaseDialogActivityLite {
    public boolean agreed;
    public ImageView agreeIcon;
    public View continueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc0_protocol_activity);
        agreeIcon = (ImageView) findViewById(R.id.cc0_agree_icon);
        continueButton = findViewById(R.id.cc0_continue);
        findViewById(R.id.cc0_agree).setOnClickListener(new Cc0ToggleListener(this));
        continueButton.setOnClickListener(new Cc0ContinueListener(this));
    }
}
