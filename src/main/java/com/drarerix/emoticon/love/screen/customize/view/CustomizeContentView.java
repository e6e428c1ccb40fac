/*
 * Shows one customize page at a time, picked by index from four fixed layouts, and passes the
 * customize service to whichever page is shown. A nested Delegate holds the context, inflater,
 * layout ids and current page. The view's context must be a CustomizeServiceProvider, and a
 * CustomizeActivity for the first two pages. setChildSelected swaps the page, runs page-specific
 * setup, hands it the provider's current service if one exists, and records it so later service
 * updates reach it.
 */
package com.drarerix.emoticon.love.screen.customize.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.CustomizeServiceProvider;
import com.drarerix.emoticon.love.screen.CustomizeServiceListener;
import com.drarerix.emoticon.love.screen.WallpaperApplyTask;
import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;
import com.themelab.launcher.ICustomizeService;

public class CustomizeContentView extends FrameLayout implements CustomizeServiceListener {

    /**
     * Built during field initialisation, so the context cast inside Delegate throws at
     * construction if the context is not a CustomizeServiceProvider.
     */
    private Delegate delegate = new Delegate(this);

    public CustomizeContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalCustomizePage getLocalCustomizePage() {
        // Null when no page is shown yet or the current page is another type.
        return delegate.currentPage instanceof LocalCustomizePage ? (LocalCustomizePage) delegate.currentPage : null;
    }

    @Override
    public final void setCustomizeService(ICustomizeService customizeService) {
        delegate.setCustomizeService(customizeService);
    }

    /**
     * index must be 0 to 3 or the array lookup throws; for example, 1 picks R.layout.pi, which is
     * set up as an OnlineWallpaperPage.
     */
    public void setChildSelected(int index) {
        removeAllViews();
        int layout = delegate.layoutIds[index];
        // This view is the parent for layout params, but the page is not attached here because
        // addView below attaches it.
        View itemView = delegate.inflater.inflate(layout, delegate.view, false);
        if (layout == R.layout.pe) {
            ((OnlineThemePage) itemView).setup(((CustomizeActivity) delegate.activity).onlineThemeSetup);
        } else if (layout == R.layout.pi) {
            CustomizeActivity activity = (CustomizeActivity) delegate.activity;
            int wallpaperId = activity.wallpaperId;
            // A negative wallpaperId skips setup and leaves any pending wallpaper in place.
            if (wallpaperId >= 0) {
                ((OnlineWallpaperPage) itemView).setup(wallpaperId);
                if (!TextUtils.isEmpty(activity.pendingWallpaper)) {
                    String wallpaper = activity.pendingWallpaper;
                    // Posted so the apply runs later on the UI thread, after addView; clearing
                    // pendingWallpaper makes it apply only once.
                    itemView.post(new WallpaperApplyTask((OnlineWallpaperPage) itemView, wallpaperId, wallpaper));
                    activity.pendingWallpaper = "";
                }
            }
        }

        // A service that arrives later reaches the page through Delegate.setCustomizeService,
        // which relies on currentPage being set below.
        final ICustomizeService sts = delegate.host.getCustomizeService();
        if (itemView instanceof CustomizeServiceListener && sts != null) {
            ((CustomizeServiceListener) itemView).setCustomizeService(sts);
        }
        delegate.currentPage = itemView;
        addView(itemView);
    }

    static final class Delegate implements CustomizeServiceListener {
        Context activity;
        LayoutInflater inflater;
        CustomizeContentView view;
        CustomizeServiceProvider host;
        View currentPage;
        /**
         * Array order defines the index mapping used by setChildSelected.
         */
        int[] layoutIds = {R.layout.pe, R.layout.pi, R.layout.lg, R.layout.mi};

        Delegate(CustomizeContentView view) {
            this.view = view;
            this.activity = view.getContext();
            this.host = (CustomizeServiceProvider) view.getContext();
            this.inflater = LayoutInflater.from(activity);
        }

        @Override
        public final void setCustomizeService(ICustomizeService customizeService) {
            // The service is not stored, so a page created later gets it only from the provider in
            // setChildSelected.
            if (currentPage instanceof CustomizeServiceListener) {
                ((CustomizeServiceListener) currentPage).setCustomizeService(customizeService);
            }
        }

    }
}
