/*
 * A FrameLayout that holds the app list and shows a ReflectionView preview over an icon when that
 * icon's bitmap changes. The context must be a Launcher, because the preview is sized from its
 * cell size calculator when the view is built.
 */
package com.drarerix.emoticon.love.screen.desktop.allapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.ReflectionView;
import com.drarerix.emoticon.love.screen.CellSizeCalculator;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

public class AllAppsRecyclerViewContainerView extends FrameLayout implements BubbleTextView.IconBitmapListener {

    private final ReflectionView previewView;

    public AllAppsRecyclerViewContainerView(Context context) {
        this(context, null);
    }

    public AllAppsRecyclerViewContainerView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public AllAppsRecyclerViewContainerView(Context context, AttributeSet attr, int defStyleAttr)
    {
        super(context, attr, defStyleAttr);

        Launcher launcher = (Launcher) context;
        CellSizeCalculator cellSizeCalculator = launcher.cellSizeCalculator;

        this.setBackgroundColor(Color.parseColor("#7700ff00"));

        previewView = new ReflectionView(context);
        // The preview is a square whose side is the icon size plus the preview's extra size.
        int size = cellSizeCalculator.iconSize + previewView.getExtraSize();
        addView(previewView, size, size);
    }

    @Override
    public final void onIconBitmapChanged(BubbleTextView icon, Bitmap bitmap) {

        // A null bitmap clears the preview and cancels any running fade.
        if (bitmap == null) {
            previewView.setBitmap(null);
            previewView.animate().cancel();
        } else if (previewView.setBitmap(bitmap)) {
            previewView.alignToIcon(icon, (ViewGroup) icon.getParent());
            previewView.fadeIn();
        }
    }

}
