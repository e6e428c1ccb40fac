/*
 * Turns a list of ThemeItem3 entries into banner views for an auto-scrolling circular layout,
 * inflating one layout per item that holds an image, a bottom strip and a name label. Campaign
 * items show the campaign image and hide the strip. Other items load their description as a bitmap
 * and reveal the strip only once a non-null bitmap arrives. Each banner gets a
 * HotBannerClickListener bound to this layout and its item, and the input list is kept in a field.
 */
package com.drarerix.emoticon.love.screen.customize.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.HotBannerClickListener;
import com.drarerix.emoticon.love.screen.ThemeItem3;
import com.drarerix.emoticon.love.screen.ImageRequestManager;
import com.drarerix.emoticon.love.screen.AutoScrollCircleLayout;
import com.drarerix.emoticon.love.screen.ImageLoader;
import com.drarerix.emoticon.love.screen.BitmapTarget;

import java.util.ArrayList;
import java.util.List;

public class ThemeAutoScrollCircleLayout extends AutoScrollCircleLayout<ThemeItem3> {

    /**
     * The same list reference last passed to createItemViews, not a copy; null until that method
     * runs.
     */
    private List<ThemeItem3> items;

    public ThemeAutoScrollCircleLayout(final Context context) {
        this(context, null);
    }

    public ThemeAutoScrollCircleLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeAutoScrollCircleLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Creates one banner view per item and binds the item to it.
     */
    @Override
    public final List<View> createItemViews(final List<ThemeItem3> data) {
        //save data
        this.items = data;
        // One view is built per item in list order, so an empty list yields no banners.
        final List<View> views = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Inflating with a null parent means the layout_* attributes on the XML root are not
            // applied to the returned view.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fc, null);
            final ImageView icon = (ImageView) view.findViewById(R.id.a_t);
            final LinearLayout banner_btm = (LinearLayout) view.findViewById(R.id.a_u);
            final TextView themeName = (TextView) view.findViewById(R.id.pq);
            ThemeItem3 item = items.get(i);
            // A campaign takes precedence over the description: the strip is hidden and the
            // campaign image goes straight into the icon.
            if (item.campaign != null) {
                banner_btm.setVisibility(View.GONE);
                ((ImageRequestManager) ImageLoader.with(getContext()))
                        .loadAny(item.campaign.image)
                        .placeholder(R.drawable.theme_banner_default)
                        .error(R.drawable.theme_banner_error).into(icon);
            } else {
                // An item with neither a campaign nor a description keeps the inflated defaults,
                // with no image load and no name set.
                if (!TextUtils.isEmpty(item.description)) {
                    ((ImageRequestManager) ImageLoader.with(getContext())).asBitmap()
                            .loadAny(item.description)
                            .placeholder(R.drawable.theme_banner_default)
                            .error(R.drawable.theme_banner_error)
                            .into(new BitmapTarget(icon){
                                // A custom target is used so the strip is shown only after a
                                // bitmap arrives; a null result leaves the strip as the layout set
                                // it.
                                @Override
                                public final void onResourceReady(final Object resource) {
                                    Bitmap bitmap = (Bitmap) resource;
                                    if (bitmap != null) {
                                        icon.setImageBitmap((Bitmap) resource);
                                        banner_btm.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                    // The name is set at once, while the image load finishes later.
                    themeName.setText(item.name);
                }
            }
            views.add(view);
            // The item is bound to the listener directly, so clicks do not rely on view tags.
            view.setOnClickListener(new HotBannerClickListener(this,item));
        }
        return views;
    }



}
