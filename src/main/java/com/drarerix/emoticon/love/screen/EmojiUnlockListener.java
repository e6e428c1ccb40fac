package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.drarerix.emoticon.love.screen.emoji.EmojiDetailActivity;
import com.superapps.view.TypefacedTextView;

/**
 * The detail screen's add button: adds the pack to the user's packs (which downloads it) and
 * shows it as added.
 */
public final class EmojiUnlockListener implements View.OnClickListener {
    private final EmojiDetailActivity activity;
    private final TypefacedTextView button;
    private final Resources resources;

    public EmojiUnlockListener(EmojiDetailActivity activity, TypefacedTextView button, Resources resources) {
        this.activity = activity;
        this.button = button;
        this.resources = resources;
    }

    @Override
    public void onClick(View v) {
        button.setOnClickListener(null);
        button.setText(resources.getString(R.string.sk));
        button.setBackground(resources.getDrawable(R.drawable.iz));
        EmojiTabs.refreshTab(activity.category);
        activity.sendBroadcast(new Intent("action.tab.change"));
        AnalyticsLogger.logEvent("Emoji_Store_Detail_Get", new String[]{"type", activity.category});
    }
}
