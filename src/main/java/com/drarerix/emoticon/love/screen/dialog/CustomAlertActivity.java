package com.drarerix.emoticon.love.screen.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.BaseDialogActivityLite;
import com.drarerix.emoticon.love.screen.R;

/**
 * A confirmation with a title and a message; OK ends it with RESULT_OK, cancel with
 * RESULT_CANCELED.
 */
public class CustomAlertActivity extends BaseDialogActivityLite {
    static final String EXTRA_TITLE = "extra_title";
    static final String EXTRA_MESSAGE = "extra_message";

    public static Intent createIntent(Context context, String title, String message) {
        return new Intent(context, CustomAlertActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_MESSAGE, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_alert_activity);
        ((TextView) findViewById(R.id.custom_alert_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.custom_alert_message)).setText(getIntent().getStringExtra(EXTRA_MESSAGE));
        findViewById(R.id.custom_alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.custom_alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }
}
