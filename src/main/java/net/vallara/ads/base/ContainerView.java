package net.vallara.ads.base;

import android.content.Context;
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

        /** Loads the image at url (nothing for an empty url). */
        public void 松(Context context, String url) {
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

        /** Shows the image at url. */
        public void 松(Context context, String url) {
            if (url == null || url.isEmpty()) {
                return;
            }
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            松(image);
            ImageLoader.with(context).load(url).into(image);
        }

        /** Shows view as the ad's main content. */
        public void 松(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            removeAllViews();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
