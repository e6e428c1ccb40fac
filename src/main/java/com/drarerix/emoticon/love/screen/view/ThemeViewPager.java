package com.drarerix.emoticon.love.screen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages through a theme's preview images, given as drawables or as urls; a strategy puts each
 * image into its page.
 */
public class ThemeViewPager extends ViewPager {

    public interface PageClickListener {
        void onPageClick(int position);
    }

    public interface BitmapListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /** Puts one image into its page. */
    public abstract static class ImageCallback {
        /** Told of the first page's bitmap. */
        public BitmapListener bitmapListener;

        public abstract void onImageLoaded(ImageView imageView, int index, Drawable drawable);

        public abstract void onLoadFromPath(ImageView imageView, int index, String path);
    }

    private ImageCallback strategy;
    private List<Drawable> drawables;
    private List<String> urls;
    private PageClickListener pageClickListener;
    /** The first page's image once loaded. */
    Bitmap firstBitmap;

    public ThemeViewPager(Context context) {
        super(context);
    }

    public ThemeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInstantiateItemStrategy(ImageCallback strategy) {
        this.strategy = strategy;
        strategy.bitmapListener = bitmap -> firstBitmap = bitmap;
    }

    public void setOnPageClickListener(PageClickListener listener) {
        this.pageClickListener = listener;
    }

    public void setLocalDrawable(List<Drawable> drawables) {
        this.drawables = drawables;
        this.urls = null;
        setAdapter(new PreviewAdapter());
    }

    public void setImageUrl(List<String> urls) {
        this.urls = urls;
        this.drawables = null;
        setAdapter(new PreviewAdapter());
    }

    private final class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            if (drawables != null) {
                return drawables.size();
            }
            return urls == null ? 0 : urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(position);
                }
            });
            if (drawables != null) {
                strategy.onImageLoaded(imageView, position, drawables.get(position));
            } else {
                strategy.onLoadFromPath(imageView, position, urls.get(position));
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
