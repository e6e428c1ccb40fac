/*
 * Builds a dialog-style screen whose title, action button and close icon come from one layout. The
 * title text changes only when the launching intent says it came from "source_charging_show".
 * Tapping the button or the icon hands control to a listener object that is given this activity.
 */
package com.drarerix.emoticon.love.screen.permission;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.BaseDialogActivity;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.DrawableFactory;
import com.drarerix.emoticon.love.screen.FloatWindowGuideCloseListener;
import com.drarerix.emoticon.love.screen.FloatWindowGuideFinishListener;
import com.drarerix.emoticon.love.screen.R;

public class FloatWindowPermissionGuide extends BaseDialogActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch);

        Intent intent = getIntent();
        // The "intent_source" extra is optional, so this can be null.
        String intent_source = intent.getStringExtra("intent_source");

        // TextUtils.isEmpty covers null before equals runs. Any other or missing source keeps the
        // title the layout defines.
        if (!TextUtils.isEmpty(intent_source) && intent_source.equals("source_charging_show")) {
            TypefacedTextView title = (TypefacedTextView)findViewById(R.id.wt);
            title.setText(R.string.o9);
        }


        ImageView closeIcon = (ImageView) findViewById(R.id.wv);
        TextView actionButton = (TextView) findViewById(R.id.wu);

        // The button gets a ripple background in #448AFF, with 6 dp converted to pixels by
        // DisplayUtils2.dp.
        actionButton.setBackground(DrawableFactory.createRipple(
                Color.parseColor("#448AFF"), DisplayUtils2.dp(6.0F), true));
        actionButton.setOnClickListener(new FloatWindowGuideFinishListener(this));

        closeIcon.setOnClickListener(new FloatWindowGuideCloseListener(this));
    }
}
