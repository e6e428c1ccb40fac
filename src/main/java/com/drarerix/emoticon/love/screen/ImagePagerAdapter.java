/*
 * Pager adapter over a list of image URLs. Each page is a new ZoomImageView, added to the
 * container at full size and filled by ImageLoader with default options and no animation;
 * destroyItem removes it again. Views are matched to pages by identity. The list is held by
 * reference, so after a caller changes it, PagerAdapter requires notifyDataSetChanged.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pager adapter that shows one image per page, loaded from a list of URLs.
 */
public final class ImagePagerAdapter extends BasePagerAdapter {
    /**
     * Context
     */
    private Context context;
    /**
     * Url\u5730\u5740\u5217\u8868
     */
    public List<String> imageUrls;
    /**
     * Image scale type
     */
    private ImageView.ScaleType scaleType;
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ZoomImageView imageView;
        // A position outside the list adds no view and returns null.
        if (position >= 0 && position < imageUrls.size()) {
            String url = imageUrls.get(position);
            // The view uses the container's context, while loading uses the context given to the
            // constructor.
            imageView = new ZoomImageView(container.getContext());
            if (scaleType != null) {
                imageView.setScaleType(scaleType);
            }
            // A null or empty URL leaves the page blank, but the view is still added to the
            // container.
            if (!TextUtils.isEmpty(url)) {
                ((ImageRequests) ImageLoader.with(context)).loadAny(url).dontAnimate().options(ImageOptions.DEFAULT).into(imageView);
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            imageView = null;
        }
        return imageView;
    }

    /**
     * \u6784\u9020\u51fd\u6570 
     * @param context 
     * @param imageUrls Url\u5730\u5740\u5217\u8868
     * @param scaleType Image scale type
     */
    public ImagePagerAdapter(Context context, List<String> imageUrls, ImageView.ScaleType scaleType) {
        this.imageUrls = imageUrls;
        this.context = context;
        this.scaleType = scaleType;
    }
    public final int getImageCount() {
        return imageUrls.size();
    }

    public final String getImageUrl(int index) {
        // Unlike instantiateItem, this has no range check; an index outside the list goes straight
        // to List.get.
        return imageUrls.get(index);
    }

    public final boolean isEmpty() {
        return imageUrls.isEmpty();
    }
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public final int getCount() {
        return imageUrls.size();
    }
    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE: every page is recreated on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
