package net.vallara.ads.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.ImageLoader;

/**
 * The views a native ad's container binds its images into: the icon and the primary (main)
 * image. Each loads its image from a url, or takes a view the vendor renders.
 */
public final class ContainerView {
    private ContainerView() {
    }

    /** The ad's icon: an image filled from a url. */
    public static class AcbNativeAdIconView extends FrameLayout {
        private final ImageView imageView;

        public AcbNativeAdIconView(Context context) {
            this(context, null);
        }

        public AcbNativeAdIconView(Context context, AttributeSet attrs) {
            super(context, attrs);
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public ImageView getImageView() {
            return imageView;
        }

        /** The icon shown until (or instead of) the ad's own. */
        public void setDefaultIcon(Drawable icon) {
            imageView.setImageDrawable(icon);
        }

        /** The size, in pixels, the icon is shown at. */
        public void setTargetSizePX(int width, int height) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            imageView.setLayoutParams(lp);
        }

        /** Icons are decoded for display; the config is kept for the image loader. */
        public Bitmap.Config bitmapConfig;

        public void setBitmapConfig(Bitmap.Config config) {
            bitmapConfig = config;
        }

        /** Loads the image at url (nothing for an empty url). */
        public void loadImage(Context context, String url) {
            if (url != null && !url.isEmpty()) {
                ImageLoader.with(context).load(url).into(imageView);
            }
        }
    }

    /** The ad's main image, or the view a vendor renders in its place. */
    public static class AcbNativeAdPrimaryView extends FrameLayout {
        public AcbNativeAdPrimaryView(Context context) {
            this(context, null);
        }

        public AcbNativeAdPrimaryView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        private int targetWidth = LayoutParams.MATCH_PARENT;
        private int targetHeight = LayoutParams.MATCH_PARENT;
        public Bitmap.Config bitmapConfig;

        /** How the main image fits the view. */
        public void setImageViewScaleType(ImageView.ScaleType type) {
            scaleType = type;
        }

        /** The size, in pixels, the main image is shown at. */
        public void setTargetSizePX(int width, int height) {
            targetWidth = width;
            targetHeight = height;
        }

        public void setBitmapConfig(Bitmap.Config config) {
            bitmapConfig = config;
        }

        /** Shows the image at url. */
        public void loadImage(Context context, String url) {
            if (url == null || url.isEmpty()) {
                return;
            }
            ImageView image = new ImageView(context);
            image.setScaleType(scaleType);
            showContent(image);
            ImageLoader.with(context).load(url).into(image);
        }

        /** Shows view as the ad's main content. */
        public void showContent(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            removeAllViews();
            addView(view, new LayoutParams(targetWidth, targetHeight, android.view.Gravity.CENTER));
        }
    }
}
