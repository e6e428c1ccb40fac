package com.drarerix.emoticon.love.screen.desktop.hideapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AppConfig2;
import com.drarerix.emoticon.love.screen.AppInfoProvider2;
import com.drarerix.emoticon.love.screen.HideAppsPrefs;
import com.drarerix.emoticon.love.screen.ItemInfo;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.R;

import java.util.List;

/**
 * View shown after the user has chosen apps to hide; it shows the icons of
 * the chosen apps.
 */
public class HideAppsGuideSuccessView extends LinearLayout {

    private TextView messageView;

    /**
     * Seven icon slots in display order. When more than seven apps are passed, the last slot shows
     * the "more" drawable.
     */
    private int[] iconIds = new int[]{
            R.id.ape,
            R.id.apf,
            R.id.apg,
            R.id.aph,
            R.id.api,
            R.id.apj,
            R.id.apk
    };

    public HideAppsGuideSuccessView(Context context) {
        this(context, null);
    }

    public HideAppsGuideSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HideAppsGuideSuccessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        messageView = (TextView) findViewById(R.id.apd);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Consumes every touch, so nothing behind this view receives it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Updates user interface to reflect list of hidden apps passed in
     */
    public void setHideApps(List<ItemInfo> hiddenApps) {
        // Nothing to show for a null or empty list
        if (hiddenApps == null || hiddenApps.size() <= 0) {
            return;
        }

        AppInfoProvider2 infoProvider = AppConfig2.getInstance().appInfoProvider;
        // Show how many apps were hidden
        int size = hiddenApps.size();
        // More than one app shows the count message; exactly one shows that app's label.
        if (size > 1) {
            messageView.setText(String.format(getContext().getString(R.string.wr), String.valueOf(size)));
        } else if (size == 1) {
            messageView.setText(String.format(getContext().getString(R.string.ws), hiddenApps.get(0).title));
        }
        // Must not exceed iconIds.length, or the loop below indexes past the array.
        int displayIconCount = 7;
        boolean displayMore = false;
        // With more than seven apps, all seven slots get icons and the seventh is then replaced by
        // the "more" drawable. For example, 10 apps show 6 icons plus the marker.
        if (size > displayIconCount) {
            displayMore = true;
            size = displayIconCount;
        }
        // Slots at or beyond size are left untouched; this method never hides them.
        for (int index = 0; index < size; index++) {
            ItemInfo info = hiddenApps.get(index);
            ImageView imageView = (ImageView) findViewById(iconIds[index]);
            // Load app icon into image view
            imageView.setImageBitmap(info.getIcon(infoProvider));
            imageView.setVisibility(View.VISIBLE);
        }
        if (displayMore) {
            ImageView imageView = (ImageView) findViewById(iconIds[displayIconCount - 1]);
            imageView.setImageResource(R.drawable.a_6);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows this view and, one second later, saves the pending hidden apps
     * and refreshes the launcher's hide apps feature view.
     */
    public final void show() {
        setVisibility(View.VISIBLE);
        // Runs one second later, and only when the context is a Launcher with a feature view;
        // otherwise nothing is saved.
        postDelayed(new Runnable() {
            @Override
            public final void run() {
                Context context = getContext();
                if (context instanceof Launcher) {
                    HideAppsFeatureView featureView = ((Launcher) context).hideAppsView;
                    if (featureView != null) {
                        // Save the pending hidden apps
                        HideAppsPrefs.save(featureView.pendingApps);
                        // Refresh the feature view
                        featureView.refresh();
                    }
                }
            }
        }, 1000);
    }
}
