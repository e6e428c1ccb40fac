/*
 * Settings screen with two switches, one for news headlines and one for news pictures, backed by
 * NewsPrefs. Each switch is seeded from the stored preference. A toggle, whether made on the
 * switch or on its row, logs an analytics event and saves the new value. Only a headline change
 * also posts an event bus notification.
 */
package com.drarerix.emoticon.love.screen.desktop.news;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.NewsPrefs;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ToolbarActivity;

public class NewsSettingsActivity extends ToolbarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	@Override public final int getContentLayout() {return R.layout.cz;}

	@Override public final int getTitleRes() {return R.string.a2j;}

	private boolean suppressListener;
	private SwitchCompat headlineSwitch;
	private SwitchCompat pictureSwitch;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View headlineRoot = findViewById(R.id.zk);
		View pictureRoot = findViewById(R.id.zn);
		headlineSwitch = (SwitchCompat) headlineRoot.findViewById(R.id.zm);
		pictureSwitch = (SwitchCompat) pictureRoot.findViewById(R.id.zp);

		// Raised before setChecked seeds the saved values, so the switches' initial state is not
		// reported as a user change that would log analytics, rewrite prefs and post the event.
		suppressListener = true;
		headlineSwitch.setOnCheckedChangeListener(this);
		pictureSwitch.setOnCheckedChangeListener(this);
		headlineRoot.setOnClickListener(this);
		pictureRoot.setOnClickListener(this);

		headlineSwitch.setChecked(NewsPrefs.getShowHeadline());
		pictureSwitch.setChecked(NewsPrefs.getShowPicture());
		suppressListener = false;
	}

	/**
	 * A tap anywhere on a row toggles its switch through performClick, which then fires
	 * onCheckedChanged like a direct tap.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.zk:
				headlineSwitch.performClick();
				break;
			case R.id.zn:
				pictureSwitch.performClick();
				break;
		}
	}

	@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (suppressListener) {
			return;
		}
		switch (buttonView.getId()) {
			case R.id.zm:
				// The event carries type "Open" when the switch turns on and "Close" when it turns
				// off.
				AnalyticsLogger.logEvent("News_Setting_Headline_Clicked", new String[]{"type", isChecked ? "Open" : "Close"});
				NewsPrefs.setShowHeadline(isChecked);
				// Posted only after the preference is saved, so listeners read the new value.
				EventBus.post("news.show.on.home.setting.changed");
				break;
			case R.id.zp:
				AnalyticsLogger.logEvent("News_Setting_Picture_Clicked", new String[]{"type", isChecked ? "Open" : "Close"});
				NewsPrefs.setShowPicture(isChecked);
				break;
		}
	}
}
