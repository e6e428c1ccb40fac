/*
 * A row of page markers in which at most visibleCount markers (default 15) are attached as
 * children, in a window centred on the active index where possible. addMarkers() inflates one
 * marker per icon pair and appends it to markers, the full ordered list. updateSelection()
 * computes the window, detaches markers outside it, and attaches the ones inside it at their
 * window position. It then switches each marker between its active and idle images. When the
 * window has moved, the images change at once; when it has not, they animate over 175 ms.
 */
package com.drarerix.emoticon.love.screen.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.AppResources;
import com.drarerix.emoticon.love.screen.R;

import java.util.ArrayList;

public class PageIndicator extends LinearLayout {
    public int activeIndex;
    private int[] visibleRange; // start and end indexes
    public ArrayList<PageIndicatorMarker> markers;
    private int visibleCount;
    private LayoutInflater inflater;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        markers = new ArrayList<>();
        visibleRange = new int[2];
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableAttrs.PageIndicator, defStyleAttr, 0);
        visibleCount = a.getInteger(0, 15);
        visibleRange[0] = 0;
        visibleRange[1] = 0;

        inflater = LayoutInflater.from(context);
        a.recycle();

        // Shortens the transition only when the layout has one, for example one enabled through
        // animateLayoutChanges.
        final LayoutTransition transition = getLayoutTransition();
        if (transition != null) {
            transition.setDuration(175);
        }
    }

    public final void updateSelection(int activeIndex) {
        // A negative index only logs a stack trace; the method carries on and no marker becomes
        // active.
        if (activeIndex < 0) {
            ThrowableExtension.printStackTrace(new Throwable());
        }

        // Example with 20 markers, visibleCount 15 and index 18: amountShown is 15, visStart 11
        // and visEnd min(20, 26) = 20. visStart then becomes 20 − 15 = 5, so markers 5 to 19 show
        // and the window is pulled back from the end. With 4 markers and index 2, the window is 0
        // to 4.
        int amountShown = Math.min(markers.size(), visibleCount);
        int visStart = Math.max(0, activeIndex - (amountShown / 2));
        int visEnd = Math.min(markers.size(), visStart + visibleCount);
        visStart = visEnd - Math.min(markers.size(), amountShown);
        markers.size();
        // Compares against the previous window to choose between setting the images at once and
        // animating them.
        boolean indexChanged = (visibleRange[0] != visStart) || (visibleRange[1] != visEnd);

        // go backwards so we don't mutate the list we're actively iterating
        for (int c = getChildCount() - 1; c >= 0; c--) {
            PageIndicatorMarker marker = (PageIndicatorMarker) getChildAt(c);
            // indexOf gives −1 for a child that is not in markers; −1 is below visStart, so that
            // child is removed as well.
            int idx = markers.indexOf(marker);
            if (idx < visStart || idx >= visEnd) {
                removeView(marker);
            }
        }

        for (int idx = 0; idx < markers.size(); idx++) {
            PageIndicatorMarker marker = markers.get(idx);
            if (visStart <= idx && idx < visEnd) {
                if (indexOfChild(marker) < 0) {
                    // Markers are visited in ascending order and the earlier ones are already
                    // attached, so inserting at idx − visStart keeps the children in list order.
                    addView(marker, idx - visStart);
                }
                if (idx == activeIndex) {
                    if (indexChanged) {
                        marker.activeImage.animate().cancel();
                        marker.activeImage.setAlpha(1.0f);
                        marker.activeImage.setScaleX(1.0f);
                        marker.activeImage.setScaleY(1.0f);
                        marker.idleImage.animate().cancel();
                        marker.idleImage.setAlpha(0.0f);
                    } else {
                        marker.activeImage.animate()
                                .alpha(1.0f)
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(175)
                                .start();
                        marker.idleImage.animate()
                                .alpha(0.0f)
                                .setDuration(175)
                                .start();
                    }
                    // The active marker is set directly rather than through setActiveState(),
                    // which would clear the flag.
                    marker.active = true;
                } else {
                    marker.setActiveState(indexChanged);
                }
            } else {
                // Markers outside the window are detached, so they are reset to idle without
                // animation.
                marker.setActiveState(true);
            }
        }
        visibleRange[0] = visStart;
        visibleRange[1] = visEnd;
    }

    public final void addMarkers(ArrayList<MarkerIcons> icons) {
        for(int i = 0; i < icons.size(); i++) {
            MarkerIcons current = icons.get(i);
            // Always equals markers.size(), so each new marker is appended at the end.
            int idx = Math.max(0, Math.min(Integer.MAX_VALUE, markers.size()));
            PageIndicatorMarker marker = (PageIndicatorMarker) inflater.inflate(R.layout.pl, this, false);
            int activeIcon = current.activeIcon;
            int idleIcon = current.idleIcon;
            marker.activeImage.setImageDrawable(ContextCompat.getDrawable(marker.getContext(), activeIcon));
            marker.idleImage.setImageDrawable(ContextCompat.getDrawable(marker.getContext(), idleIcon));
            markers.add(idx, marker);
            // Runs after every insert, so the attached window grows one marker at a time while the
            // current activeIndex stays selected.
            updateSelection(activeIndex);
        }
    }

    public void setActiveMarker(int index) {
        // Storing the index lets later addMarkers() calls keep the same selection.
        activeIndex = index;
        updateSelection(index);
    }

    public static final class MarkerIcons {
        int activeIcon;
        int idleIcon;

        public MarkerIcons() {
            activeIcon = R.drawable.oy;
            idleIcon = R.drawable.oz;
        }

        /**
         * The byte argument is not read; it only selects the second pair of icons.
         */
        public MarkerIcons(byte b) {
            activeIcon = R.drawable.anq;
            idleIcon = R.drawable.anr;
        }
    }

}
