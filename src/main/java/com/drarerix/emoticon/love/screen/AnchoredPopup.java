/*
 * Shows a content view as a popup just below an anchor view, inside a full-size ContentFrame laid
 * over the activity's content root. showAt measures the content and computes an origin from the
 * anchor's window location and the visible display frame. positionContent stores that origin in
 * the frame, attaches the content if needed and calls show, which paints the backdrop and adds the
 * frame to the host; hide removes it. The back key, caught once the frame has focus, also hides
 * the popup. setContent must run before showAt, which reads contentView.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AnchoredPopup {

    protected ContentFrame frame;
    protected View anchorView;
    protected View contentView;
    private ViewGroup hostGroup;
    private ViewGroup.LayoutParams matchParams;
    /**
     * Applied to the frame on each show, so taps on the backdrop outside the content reach it.
     */
    View.OnClickListener clickListener;
    int backgroundColor = 0xAA000000;

    private AnchoredPopup(Context context, ViewGroup hostGroup) {
        this.hostGroup = hostGroup;
        frame = new ContentFrame(context);
        // Focusable in touch mode so the requestFocus in show succeeds and the key listener below
        // receives the back key.
        frame.setFocusableInTouchMode(true);
        frame.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    AnchoredPopup.this.hide();
                    handled = true;
                }
                return handled;
            }
        });
        this.matchParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public AnchoredPopup(Activity activity) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content));
    }

    /**
     * Detaches the previous content from the frame but does not add the new one; positionContent
     * attaches it on the next showAt.
     */
    public void setContent(View contentView) {
        if (this.contentView != null) {
            frame.removeView(this.contentView);
        }
        this.contentView = contentView;
    }

    protected void show() {
        frame.setBackgroundColor(backgroundColor);
        frame.setOnClickListener(clickListener);
        // A view can have only one parent and addView throws otherwise, so the frame is detached
        // from wherever it was before being added again.
        if (frame.getParent() != null) {
            ((ViewGroup) frame.getParent()).removeView(frame);
        }
        this.hostGroup.addView(frame, new ViewGroup.LayoutParams(
                hostGroup.getMeasuredWidth(), hostGroup.getMeasuredHeight()));
        frame.requestFocus();
    }

    /**
     * Example: anchor at window x 900, y 200, height 100, offsets 0, visible frame 0..1080,
     * content 300 wide. The origin starts at (900, 300), overflows the right edge because 1200 >
     * 1080, and moves to x 780.
     */
    public void showAt(View anchorView, int offsetX, int offsetY) {
        int anchorHeight = anchorView.getHeight();
        int[] anchorLoc = new int[2];
        anchorView.getLocationInWindow(anchorLoc);
        int originX = anchorLoc[0] + offsetX;
        int originY = anchorHeight + anchorLoc[1] + offsetY;
        Rect viewportRect = new Rect();
        anchorView.getWindowVisibleDisplayFrame(viewportRect);
        boolean alignToAnchorLeft = false;
        boolean alignToAnchorRight = false;
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        int widthSpec;
        // Widths of zero or below, including MATCH_PARENT and WRAP_CONTENT, let the content take
        // up to the host's width; a positive width is used exactly.
        if (layoutParams == null || layoutParams.width <= 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(hostGroup.getWidth(), View.MeasureSpec.AT_MOST);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY);
        }

        int heightSpec;
        if (layoutParams == null || layoutParams.height <= 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(hostGroup.getHeight(), View.MeasureSpec.AT_MOST);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
        }

        contentView.measure(widthSpec, heightSpec);
        // Left overflow is checked first and wins when both edges overflow.
        if (originX < viewportRect.left) {
            alignToAnchorLeft = true;
        }
        if (originX + contentView.getMeasuredWidth() > viewportRect.right) {
            alignToAnchorRight = true;
        }

        // Keep the content inside the visible frame when it fits
        if (contentView.getMeasuredWidth() <= (viewportRect.right - viewportRect.left)) {
            if (!alignToAnchorLeft) {
                if (alignToAnchorRight) {
                    originX = viewportRect.right + offsetX - contentView.getMeasuredWidth();
                }
            } else {
                originX = viewportRect.left + offsetX;
            }
        }
        // Content wider than the visible frame skips the adjustment above and keeps the
        // anchor-based x.
        int result[] = {
                originX,
                originY
        };

        positionContent(result[0], result[1]);
    }

    protected void positionContent(int x, int y) {
        if (contentView != null) {
            ContentFrame frame = this.frame;
            frame.offsetX = x;
            frame.offsetY = y;
            // The first call attaches the content with its own params or wrap-content ones; later
            // calls only relayout it at the new offsets.
            if (contentView.getParent() == null) {
                ViewGroup.LayoutParams contentLayoutParams =
                        contentView.getLayoutParams() != null?
                                contentView.getLayoutParams():
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.frame.addView(contentView, contentLayoutParams);
            } else {
                contentView.requestLayout();
            }
        }
        show();
    }
    public void hide() {
        hostGroup.removeView(frame);
    }
    /**
     * Subclasses return false to make the frame swallow every touch, so neither the content nor
     * the backdrop click listener receives it.
     */
    protected boolean isTouchable() {

        return  true;
    }

    /**
     * Full-size host layer that places only its first child, at offsetX and offsetY, using the
     * child's measured size.
     */
    public final class ContentFrame extends FrameLayout {

        int offsetX;
        int offsetY;

        public ContentFrame(Context context) {
            super(context);
        }

        @Override
        protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                child.layout(offsetX, offsetY, offsetX + child.getMeasuredWidth(),
                        offsetY + child.getMeasuredHeight());
            }
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent event) {
            return AnchoredPopup.this.isTouchable() ? super.dispatchTouchEvent(event) : true;
        }
    }
}
