/*
 * A horizontal color picker: a strip of color cells is centered vertically and a
 * ColorIndicatorView slides over it under the finger. Each touch maps its x position to a cell and
 * takes that cell's color. The listener hears only when that color changes. A drag past the touch
 * slop launches the indicator, a long press launches it too, and lifting or cancelling lands it.
 * setPickColor stores a color that onLayout uses to place the indicator over the matching cell.
 */
package com.drarerix.emoticon.love.screen.settings.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.ColorIndicatorView;
import com.drarerix.emoticon.love.screen.ColorIndicatorView.State;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.LongPressHelper;
import com.drarerix.emoticon.love.screen.RecentAppsBarView;

public class RainbowPickerView extends ViewGroup {

	public interface OnColorPickListener {
		void onColorPicked(int color);
	}

	private static final int BAR_HEIGHT = DisplayUtils2.dp(19.0f);
	private static final int PADDING = DisplayUtils2.dp(15.0f);

	RecentAppsBarView colorBar;
	private ColorIndicatorView indicator;
	private int currentColor;
	private float lastTouchX;
	private int touchSlop;
	private OnColorPickListener colorPickListener;
	private LongPressHelper longPressHelper;

	public RainbowPickerView(Context context) {
		this(context, null);
	}

	public RainbowPickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RainbowPickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		colorBar = new RecentAppsBarView(context);
		indicator = new ColorIndicatorView(context);
		addView(colorBar);
		addView(indicator);

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		longPressHelper = new LongPressHelper(this,
				new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (indicator.getState() != State.LAUNCH) {
							indicator.launch();
						}
						return true;
					}
				});
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		int barTop = (height - BAR_HEIGHT) / 2;
		colorBar.layout(0, barTop, r - l, barTop + BAR_HEIGHT);

		// Frame width is zero until the bar has laid out cells, so the indicator is neither sized
		// nor placed before then. The indicator is two and a half cells wide plus padding on each
		// side.
		if (colorBar.getFrameWidth() > 0) {
			int indicatorWidth = (int) (ColorIndicatorView.HORIZONTAL_PADDING * 2 + colorBar
					.getFrameWidth() * 2.5f);
			// The indicator is laid out centered on x = 0 and then moved with setX, so its left
			// and right are relative to its own center.
			indicator.layout(-indicatorWidth / 2, -ColorIndicatorView.VERTICAL_PADDING + PADDING,
					indicatorWidth / 2, height + ColorIndicatorView.VERTICAL_PADDING - PADDING);

			// set position: center of the cell holding the current color
			float indicatorX = Float.NaN;
			if (colorBar.colors != null) {
				for (int i = 0; i < colorBar.colors.length; i++) {
					if (currentColor == colorBar.colors[i]) {
						// Cells start after the bar's outer padding and two borders. With
						// frameWidth 40 and a match at index 2, the center is offset + 80 + 20,
						// that is offset + 100.
						float offset = RecentAppsBarView.OUTER_PADDING
								+ RecentAppsBarView.OUTER_BORDER_WIDTH
								+ RecentAppsBarView.INNER_BORDER_WIDTH;
						indicatorX = i * colorBar.frameWidth + offset
								+ colorBar.frameWidth / 2.0f;
						break;
					}
				}
			}

			// Stays NaN when currentColor is not in the bar, so the indicator keeps its last
			// position and color.
			if (!Float.isNaN(indicatorX)) {
				indicator.setX(indicatorX  - indicator.getWidth() / 2);
				indicator.setColor(currentColor);
			}
		}
	}

	public void setOnColorPickListener(OnColorPickListener listener) {
		colorPickListener = listener;
	}

	/**
	 * Only stored here; it takes effect at the next onLayout.
	 */
	public void setPickColor(int c) {
		currentColor = c;
	}

	private void moveIndicator(float x) {
		// Clamping keeps the indicator's center inside [0, getWidth()], so it can overhang each
		// edge by half its width.
		float newX = x - indicator.getWidth() / 2;
		if (newX < -indicator.getWidth() / 2) {
			newX = -indicator.getWidth() / 2;
		} else if (newX > getWidth() - indicator.getWidth() / 2) {
			newX = getWidth() - indicator.getWidth() / 2;
		}

		int newColor;
		// set new color & post callback
		float hintX = indicator.getWidth() / 2 + newX;
		if (colorBar.colors == null) {
			newColor = -1;
		} else {
			// Truncation picks the cell under hintX. With frameWidth 40, a center at offset + 95
			// gives 95 / 40, index 2.
			int index = (int) ((hintX - RecentAppsBarView.OUTER_PADDING
					- RecentAppsBarView.OUTER_BORDER_WIDTH
					- RecentAppsBarView.INNER_BORDER_WIDTH) / colorBar.frameWidth);
			// Touches on the outer padding or past the last cell snap to the first or last cell.
			if (index >= colorBar.colors.length) {
				index = colorBar.colors.length - 1;
			} else if (index < 0) {
				index = 0;
			}
			newColor = colorBar.colors[index];
		}

		// The listener fires only on a change, so dragging inside one cell reports once.
		if (newColor != indicator.getColor()) {
			indicator.setColor(newColor);
			if (colorPickListener != null) {
				colorPickListener.onColorPicked(newColor);
			}
		}

		indicator.setX(newX);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The action is not masked, so pointer up and down events of other fingers match no case.
		// Every event is still consumed.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				longPressHelper.startLongPress();
				lastTouchX = event.getX();
				moveIndicator(lastTouchX);
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				// land the indicator
                if (indicator.getState() != State.LAND) {
                	indicator.state = State.LAND;
                	indicator.setupAnimator();
                	indicator.animator.start();
                }
				longPressHelper.cancelLongPress();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// The distance is measured from the previous event, not from the down position, so
				// only a single step larger than the slop launches.
				float moveForce = event.getX() - lastTouchX;
				if (indicator.getState() != State.LAUNCH
						&& Math.abs(moveForce) > touchSlop) {
					indicator.launch();
					longPressHelper.cancelLongPress();
				}
				lastTouchX = event.getX();
				moveIndicator(lastTouchX);
				break;
			}
		}

		return true;
	}

}
