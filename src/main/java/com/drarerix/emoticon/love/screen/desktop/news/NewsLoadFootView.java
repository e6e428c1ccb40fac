/*
 * Footer for a news list that reserves a fixed height while visible and takes no space when
 * hidden. Its child views are looked up once inflation finishes.
 */
package com.drarerix.emoticon.love.screen.desktop.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.BaseFootView;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.R;

public class NewsLoadFootView extends BaseFootView {
	private TextView titleText;
	private TextView hintText;
	private View progressBar;
	/**
	 * Converted from 60dp to pixels once, when the view is constructed.
	 */
	private int footHeight = DisplayUtils2.dpToPx(60.0F);

	public NewsLoadFootView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getVisibility() == View.VISIBLE) {
			// An exact height spec keeps the footer at 60dp whatever height the parent offers.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(footHeight, MeasureSpec.EXACTLY));
		} else {
			// Any non-visible state, including INVISIBLE, measures 0 by 0.
			setMeasuredDimension(0, 0);
		}
	}

	@Override protected void onFinishInflate() {
		// Children exist only after inflation, so they cannot be found in the constructor.
		progressBar = findViewById(R.id.p6);
		titleText = (TextView) findViewById(R.id.aw_);
		hintText = (TextView) findViewById(R.id.awa);
	}

}
