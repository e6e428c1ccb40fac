package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup shown inside a host view: its content sits in a full-size container that is added to
 * the host on show and taken off when the exit ends. The content is placed below the anchor (at its
 * bottom-left window position) plus the offsets given to show; a tap outside the content dismisses it.
 */
public class ScreenAnimator {
    protected final Context context;
    protected final ViewGroup host;
    protected final FrameLayout container;
    protected View content;
    protected View anchor;
    /** Gravity of the content in the container; 0 places it at the offsets that show computes. */
    public int gravity;
    /** Told of a tap outside the content; with none, the popup leaves by itself. */
    public View.OnClickListener dismissListener;

    public ScreenAnimator(Context context, ViewGroup host) {
        this.context = context;
        this.host = host;
        this.container = new FrameLayout(context);
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isIdle()) {
                    return;
                }
                if (dismissListener != null) {
                    dismissListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setupAnimators(View contentView) {
        this.content = contentView;
        contentView.setClickable(true);
        container.removeAllViews();
        container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity == 0 ? Gravity.TOP | Gravity.START : gravity));
    }

    /** Shows the content at the anchor's bottom-left window position moved by the offsets (a drop-down). */
    public void show(View anchor, int displayOffsetX, int displayOffsetY) {
        this.anchor = anchor;
        if (container.getParent() == null) {
            host.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        setOffset(location[0] + displayOffsetX, location[1] + anchor.getHeight() + displayOffsetY);
        startEnterAnimation();
    }

    /** Places the content at window position (x, y). */
    protected void setOffset(int x, int y) {
        if (gravity != 0) {
            return;
        }
        int[] hostLocation = new int[2];
        host.getLocationInWindow(hostLocation);
        content.setTranslationX(x - hostLocation[0]);
        content.setTranslationY(y - hostLocation[1]);
    }

    protected void startEnterAnimation() {
        content.setVisibility(View.VISIBLE);
    }

    /** Ends the popup: the container leaves the host. */
    public void startExitAnimation() {
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    public void dismiss() {
        startExitAnimation();
    }

    protected boolean isIdle() {
        return true;
    }
}
