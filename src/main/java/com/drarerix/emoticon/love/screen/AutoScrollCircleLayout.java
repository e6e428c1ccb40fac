package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel that goes round: the pages made by createItemViews repeat without end, and while
 * started it moves on to the next page every few seconds. Dots below show the current page.
 */
public abstract class AutoScrollCircleLayout<T> extends RelativeLayout {
    static final long SCROLL_INTERVAL = 3000;
    /** Rounds of the pages the pager can go through before it reaches an end. */
    static final int ROUNDS = 1000;

    public interface SelectionListener {
        void onSelected(int index);
    }

    public interface SlideCallback {
        void onRightSlide();

        void onLeftSlide();
    }

    public ViewPager pager;
    private final LinearLayout indicator;
    private final List<View> views = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SelectionListener selectionListener;
    private SlideCallback slideCallback;
    private boolean running;
    private int lastPosition;

    private final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            if (running && views.size() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                handler.postDelayed(this, SCROLL_INTERVAL);
            }
        }
    };

    public AutoScrollCircleLayout(Context context) {
        this(context, null);
    }

    public AutoScrollCircleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollCircleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pager = new ViewPager(context);
        pager.setClipChildren(false);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = DisplayUtils2.dpToPx(6);
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (slideCallback != null) {
                    if (position > lastPosition) {
                        slideCallback.onLeftSlide();
                    } else if (position < lastPosition) {
                        slideCallback.onRightSlide();
                    }
                }
                lastPosition = position;
                int index = indexOf(position);
                showIndicator(index);
                if (selectionListener != null) {
                    selectionListener.onSelected(index);
                }
            }
        });
    }

    /** One page for each item of data, in order. */
    public abstract List<View> createItemViews(List<T> data);

    public void setData(List<T> data) {
        views.clear();
        views.addAll(createItemViews(data));
        indicator.removeAllViews();
        int size = DisplayUtils2.dpToPx(6);
        for (int i = 0; i < views.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            indicator.addView(dot, params);
        }
        pager.setAdapter(new CircleAdapter());
        // Starts in the middle, so the user can go either way from the first item.
        lastPosition = views.size() > 1 ? views.size() * (ROUNDS / 2) : 0;
        pager.setCurrentItem(lastPosition, false);
        showIndicator(0);
        if (selectionListener != null && !views.isEmpty()) {
            selectionListener.onSelected(0);
        }
    }

    /** The item shown at a pager position. */
    int indexOf(int position) {
        return views.isEmpty() ? 0 : position % views.size();
    }

    private void showIndicator(int index) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackgroundColor(i == index ? 0xFFFFFFFF : 0x80FFFFFF);
        }
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(scroller, SCROLL_INTERVAL);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(scroller);
    }

    public void setPageMargin(int margin) {
        pager.setPageMargin(margin);
    }

    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        pager.setPageTransformer(false, transformer);
    }

    public void setIndicatorVisible(int visibility) {
        indicator.setVisibility(visibility);
    }

    public void setOnSelectItemListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public void setOnSlideListener(SlideCallback callback) {
        slideCallback = callback;
    }

    private final class CircleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size() > 1 ? views.size() * ROUNDS : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(indexOf(position));
            // With few items one page can be asked for at two positions; it moves to the newer.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (((View) object).getParent() == container) {
                container.removeView((View) object);
            }
        }
    }
}
