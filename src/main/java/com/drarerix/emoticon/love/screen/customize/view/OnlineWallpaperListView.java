package com.drarerix.emoticon.love.screen.customize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.drarerix.emoticon.love.screen.RetryClickListener;
import com.drarerix.emoticon.love.screen.ShowListRunnable;

/**
 * The online wallpapers' list, with a loading view over it. retry() shows the loading view and
 * then the list again (ShowListRunnable); the loading view itself retries on a click.
 */
public class OnlineWallpaperListView extends FrameLayout {
    public final View loadingView;
    public final ListView contentView;

    public OnlineWallpaperListView(Context context) {
        this(context, null);
    }

    public OnlineWallpaperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = new ListView(context);
        loadingView = new ProgressBar(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        loadingView.setOnClickListener(new RetryClickListener(this));
        loadingView.setVisibility(INVISIBLE);
    }

    public void retry() {
        contentView.setVisibility(INVISIBLE);
        loadingView.setVisibility(VISIBLE);
        post(new ShowListRunnable(this));
    }
}
