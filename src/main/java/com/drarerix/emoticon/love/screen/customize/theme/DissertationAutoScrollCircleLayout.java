/*
 * Builds the slides for an auto-scrolling circular layout of ThemeInfo3 items, each a stretched
 * image that loads the item's first preview image with placeholder and error drawables. Each slide
 * carries its item as a tag and gets an AutoScrollClickListener built around this layout. The
 * listener passed to setOnItemClickListener is kept in a public field.
 */
package com.drarerix.emoticon.love.screen.customize.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.AutoScrollClickListener;
import com.drarerix.emoticon.love.screen.ImageRequestManager;
import com.drarerix.emoticon.love.screen.ThemeInfo3;
import com.drarerix.emoticon.love.screen.AutoScrollCircleLayout;
import com.drarerix.emoticon.love.screen.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DissertationAutoScrollCircleLayout extends AutoScrollCircleLayout<ThemeInfo3> {

    public interface OnItemClickListener{
        void onItemClick(ThemeInfo3 themeBean);
    }

    public OnItemClickListener onItemClickListener;

    public DissertationAutoScrollCircleLayout(final Context context) {
        this(context, null);
    }

    public DissertationAutoScrollCircleLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DissertationAutoScrollCircleLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final List<View> createItemViews(final List<ThemeInfo3> themeBeans) {
        final List<View> views = new ArrayList<>();
        // Each item's previewImages must hold at least one entry, or get(0) throws; an empty input
        // list gives an empty view list.
        for (ThemeInfo3 themeBean : themeBeans) {
            ImageView image = new ImageView(getContext());
            // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            ((ImageRequestManager) ImageLoader.with(getContext())).loadAny(themeBean.previewImages.get(0))
                    .placeholder(R.drawable.a_f)
                    .error(R.drawable.a_g).into(image);
            // The tag lets code that only has the clicked view recover the item it shows.
            image.setTag(themeBean);//bind some data to the view
            image.setOnClickListener(new AutoScrollClickListener(this));
            views.add(image);
        }
        return views;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
