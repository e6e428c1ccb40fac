/*
 * Full-screen frame holding the share dialog. After inflation it sizes the content panel from the
 * display, fitting rows into 70% of the height and columns into 95% of the width. It centers the
 * panel with margins and gives the column and row counts to the paged grid. It consumes every
 * touch, and a single tap outside the panel only returns the grid to its first page.
 */
package com.drarerix.emoticon.love.screen.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.R;

public class ShareWaySelectView extends FrameLayout implements View.OnClickListener {
	private View contentView;
	public ShareWaySelectPagedView pagedView;
	private GestureDetector gestureDetector;
	private Activity activity;
	private Button firstButton;
	private Button secondButton;

	public ShareWaySelectView(Context context, AttributeSet attrs) {
		super(context, attrs);

		activity = (Activity) context;
		gestureDetector = new GestureDetector(context, new TapDismissListener());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		contentView = findViewById(R.id.b_l);
		pagedView = (ShareWaySelectPagedView) findViewById(R.id.b_n);
		firstButton = (Button) findViewById(R.id.ang);
		secondButton = (Button) findViewById(R.id.anh);

		// 设置弹出框布局.
		int columns;
		int rows;
		// Pixels per dp; 480 dpi gives 3.0, so the 52 dp term is 156 px.
		float dpiScale = ((float) getContext().getResources().getDisplayMetrics().densityDpi) / 160;
		Point windowSize = FeatureFlags3.getDisplaySize(activity);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView
				.getLayoutParams();
		Resources r = activity.getResources();
		float size = dpiScale * 52 + r.getDimension(R.dimen.qv)
				+ r.getDimension(R.dimen.qt)
				+ r.getDimension(R.dimen.qo);
		float viewPadding = r.getDimension(R.dimen.qu) * 2;
		float cellHeight = r.getDimension(R.dimen.qp);
		float cellWidth = r.getDimension(R.dimen.qq);
		// Example: height 1920, size 400 and cellHeight 300 give (1344 - 400) / 300 = 3.14, cast
		// to 3 rows, so the panel is ceil(400 + 900) = 1300 px high.
		rows = (int) (Math.floor(0.7 * windowSize.y - size) / cellHeight);
		int height = (int)Math.ceil(size + cellHeight * Math.max(rows, 1));

		columns = (int) (Math.floor(0.95 * windowSize.x - viewPadding)
				/ cellWidth);
		// Width and height already count at least one cell. The counts passed to the grid are
		// clamped to 1 only after this.
		int width = (int) (Math.ceil(Math.max(columns, 1) * cellWidth) + viewPadding);
		columns = columns > 0 ? columns : 1;
		rows = rows > 0 ? rows : 1;

		width = Math.round(width);
		height = Math.round(height);
		// The margins center the panel; they turn negative if even one cell does not fit.
		int hMargin = (windowSize.x - width) / 2;
		int vMargin = (windowSize.y - height) / 2;
		params.setMargins(hMargin, vMargin, hMargin, vMargin);
		contentView.setLayoutParams(params);
		pagedView.setGrid(columns, rows,
				r.getDimensionPixelSize(R.dimen.qu));
	}

	@Override
	public void onClick(View v) {
		resetToFirstPage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true keeps touches from reaching views behind this one.
		gestureDetector.onTouchEvent(ev);
		//消费所有的事件, 调用者就不会受到事件
		return true;
	}

	private void resetToFirstPage() {
		pagedView.setCurrentPage(0);
	}

	final class TapDismissListener extends GestureDetector.SimpleOnGestureListener {
		private TapDismissListener() {
		}

		@Override
		public final boolean onSingleTapUp(MotionEvent e) {
			boolean dismissed = false;

			int[] location = new int[2];
			contentView.getLocationOnScreen(location);
			Rect rect = new Rect(location[0], location[1], location[0]
					+ contentView.getWidth(), location[1]
					+ contentView.getHeight());
			dismissed = !rect
					.contains((int) e.getRawX(), (int) e.getRawY());

			if (dismissed) {
				resetToFirstPage();
				return true;
			}

			return false;
		}
	}
}
