/*
 * A GIF-capable image view that delays loading its uri until it first overlaps, horizontally, the
 * nearest enclosing TabLayoutWithScrollListener. Attaching registers checkVisibility as a scroll
 * listener on that layout, and detaching removes it. Both onLayout and each tab scroll call
 * checkVisibility, which compares the view's window position with the cached tab bounds and
 * triggers loadImage. Together with the loadStarted flag, this issues at most one request per
 * instance.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;
import android.view.ViewDebug;

import com.drarerix.emoticon.love.screen.view.TabLayoutWithScrollListener;

import pl.droidsonroids.gif.GifImageView;

public class LazyGifImageView extends GifImageView
{
    private static final String TAG = LazyGifImageView.class.getSimpleName();
    
    @ViewDebug.ExportedProperty(category = "drawing")
    private String uri;
    /**
     * Window x bounds of the tab layout, cached once. Equal values, such as the initial 0 and 0,
     * mean they are not yet measured and block every visibility check.
     */
    private int tabLeft;
    private int tabRight;
    
    /**
     * loadStarted is never reset, so leaving and re-entering the tab bounds does not reload.
     */
    private boolean loadStarted;
    /**
     * Tracks overlap so enterView runs only on a transition into view. setUri alone does not load;
     * if inView is already true, loading waits until the view leaves and comes back.
     */
    private boolean inView;
    
    private TabLayoutWithScrollListener.OnTabScrollListener scrollListener;
    
    public LazyGifImageView(Context context)
    {
        super(context);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        View tabLayout = getTabLayout();
        
        // The bounds are retried on every layout until the tab layout reports a non-zero width.
        if (tabLayout != null && Math.abs(tabLeft - tabRight) == 0)
        {
            int[] itemPositionInWindow = new int[2];
            tabLayout.getLocationInWindow(itemPositionInWindow);
            
            tabLeft = itemPositionInWindow[0];
            tabRight = itemPositionInWindow[0] + tabLayout.getWidth();
        }
        
        checkVisibility();
    }
    
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        
        TabLayoutWithScrollListener tabLayout = getTabLayout();
        
        if (tabLayout != null)
        {
            if (scrollListener == null)
            {
                // The listener is created once and reused, so the contains check below blocks
                // duplicate registration on reattach, and the remove on detach matches the same
                // instance.
                scrollListener = this::checkVisibility;
            }
            
            if (!tabLayout.scrollListeners.contains(scrollListener))
            {
                tabLayout.scrollListeners.add(scrollListener);
            }
            
            if (Math.abs(tabLeft - tabRight) == 0)
            {
                int[] itemPositionInWindow = new int[2];
                tabLayout.getLocationInWindow(itemPositionInWindow);
                
                tabLeft = itemPositionInWindow[0];
                tabRight = itemPositionInWindow[0] + tabLayout.getWidth();
            }
        }
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        
        TabLayoutWithScrollListener tabLayout = getTabLayout();
        
        if (tabLayout != null)
        {
            tabLayout.scrollListeners.remove(scrollListener);
        }
    }
    
    public void setUri(String uri)
    {
        this.uri = uri;
    }
    
    private TabLayoutWithScrollListener getTabLayout()
    {
        // Walks up the parents until it finds a TabLayoutWithScrollListener, returning null if
        // none encloses this view.
        View layout = (View) this.getParent();
        
        while (layout != null && !(layout instanceof TabLayoutWithScrollListener))
        {
            layout = (View) layout.getParent();
        }
        
        return (TabLayoutWithScrollListener) layout;
    }
    
    // Starts loading once the view first overlaps the horizontal bounds of the tab layout.
    final void checkVisibility()
    {
        // Does nothing until the tab bounds are known, and nothing while this view has zero width.
        if (Math.abs(tabLeft - tabRight) != 0)
        {
            int width = this.getWidth();
            
            if (width == 0)
            {
                return;
            }
            
            final int[] positionInWindow = new int[2];
            this.getLocationInWindow(positionInWindow);
            int left = positionInWindow[0];
            
            // Half-open overlap test. Example: tab 0..1080, view at left 1000 with width 200 gives
            // 1000 < 1080 and 1200 > 0, so the view counts as visible.
            if (left < tabRight && left + width > tabLeft)
            {
                if (!inView)
                {
                    enterView();
                }
            } else if (inView)
            {
                inView = false;
            }
        }
    }
    
    private void enterView()
    {
        inView = true;
        
        this.loadImage();
    }
    
    private void loadImage()
    {
        // A null uri leaves loadStarted false, so a later visibility transition can still start
        // the load.
        if (uri == null || loadStarted)
        {
            return;
        }
        
        // The check is a case-sensitive suffix match on "gif". Matching URIs load as
        // GifDrawableResource and are set as the drawable when ready; all others load as a bitmap
        // with a placeholder.
        if (uri.endsWith("gif"))
        {
            ((ImageRequestManager) ImageLoader.with(this))
                       .asType(GifDrawableResource.class)
                       .loadAny(uri)
                       .apply(ImageOptions.GIF_OPTIONS)
                       .into(new GifImageTarget(this)
                       {
                           @Override
                           public void onResourceReady(final Object resource, ImageTarget transition)
                           {
                               GifDrawableResource gifDrawable = (GifDrawableResource) resource;
                               view.setImageDrawable(gifDrawable);
                           }
                       });
        } else
        {
            ((ImageRequestManager) ImageLoader.with(this))
                       .asBitmap()
                       .loadAny(uri)
                       .apply(ImageOptions.IMAGE_OPTIONS)
                       .placeholder(R.drawable.a82)
                       .into(this);
        }
        
        // The flag is set once the request is issued, not when it completes, so a slow load is
        // never requested twice.
        loadStarted = true;
    }
}
