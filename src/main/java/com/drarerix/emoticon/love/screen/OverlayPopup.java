package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Overlay Popup class, responsible for drawing popup contentView on the given activity
 */
public class OverlayPopup {
    /**
     * The view the popup layout is added to, taken from the activity's content view.
     */
    private ViewGroup parentGroup;
    /**
     * Translucent black scrim: alpha 0xAA is 170 of 255, about 67% opaque.
     */
    public int backgroundColor = 0xAA000000;
    protected PopupLayout layout;
    protected View rootView;
    private ViewGroup.LayoutParams lp;
    protected View contentView;
    public View.OnClickListener clickListener;

    private OverlayPopup(Context context, ViewGroup root) {
        parentGroup = root;

        layout = new PopupLayout(context);

        // Focusable in touch mode so show() can give it focus and the back key reaches the
        // listener.
        layout.setFocusableInTouchMode(true);
        layout.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back dismisses. onKey fires for both down and up, so dismiss can run twice,
                    // once per event.
                    dismiss();
                    return true;
                }
                // Other keys are left to the normal handling.
                return false;
            }

        });
        lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public OverlayPopup(Activity activity) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content));
    }

    /**
     * Set The content view of your popup
     *
     * @param view the contentView
     */
    public void setContentView(View view) {
        // The old view is removed from the layout, but the new one is only added in layoutAt.
        if (contentView != null)
            layout.removeView(contentView);
        contentView = view;
    }

    /**
     * callback whenever you are adding new view on your activity
     * now all touches can be dispatched to the popup layout
     */
    protected void show() {

        layout.setBackgroundColor(backgroundColor);
        layout.setOnClickListener(clickListener);

        // A view can have only one parent. Removing the layout from its current parent detaches
        // it before it is re-added.
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }


        // Sized to the parent's measured size at this moment, so the parent must already be
        // measured. Hence the post() call in showAnchored's example.
        parentGroup.addView(layout, new ViewGroup.LayoutParams(
                parentGroup.getMeasuredWidth(),
                parentGroup.getMeasuredHeight()));
        layout.requestFocus();
    }

    /**
     * to specify the position of view this should be called from a
     * positive (post) runnable on the anchor view, example :
     * anchor.post( new Runnable() {
     *      public void run() popup.showAnchored(anchor, 0 , 0);
     * });
     *
     * @param anchor the view to be anchored
     * @param x offset
     * @param y offset
     */
    public void showAnchored(View anchor, int x, int y) {
        int anchorHeight = anchor.getHeight();
        int[] anchorPos = new int[2];
        Rect anchoredRect = new Rect();

        anchor.getLocationInWindow(anchorPos);

        int anchorX = anchorPos[0] + x;
        // The popup goes below the anchor: an anchor at window y 300, height 50, y offset 8 gives
        // y 358.
        y = anchorPos[1] + anchorHeight + y;


        Rect bounds = new Rect();
        anchor.getWindowVisibleDisplayFrame(bounds);


        int widthSpec = 0, heightSpec = 0;
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // A positive explicit size is measured exactly. MATCH_PARENT, WRAP_CONTENT or no params
        // are measured at most the parent's size.
        if (params != null && params.width > 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(parentGroup.getWidth(), View.MeasureSpec.AT_MOST);

        }

        if (params != null && params.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(parentGroup.getHeight(), View.MeasureSpec.AT_MOST);

        }

        contentView.measure(widthSpec, heightSpec);

        boolean outsideLeft = (anchorX < bounds.left);
        boolean outsideRight = (anchorX + contentView.getMeasuredWidth() > bounds.right);

        // Horizontal placement applies only when the content fits in the visible frame; wider
        // content is always placed at anchorX.
        if (contentView.getMeasuredWidth() <= (bounds.right - bounds.left)) {
            // Overflowing left keeps x as the bare offset, measured from the window's left edge.
            if (outsideLeft) {
                // keep x as the plain offset
            } else if (outsideRight) {
                // Overflowing right aligns to the frame's right edge: right 1080, width 400, x 0
                // gives 680.
                x = bounds.right + x - contentView.getMeasuredWidth();
            } else {
                x = anchorX;
            }
        } else {
            x = anchorX;
        }

        int[] parentPos = new int[2];
        parentGroup.getLocationInWindow(parentPos);
        anchoredRect.left = x - parentPos[0];
        anchoredRect.top = y - parentPos[1];

        // Both values end up as PopupLayout offsets, measured from the layout's top-left corner.
        layoutAt(anchoredRect.left, anchoredRect.top);
    }

    /**
     * set the content view then call this method to show the popup
     *
     * @param x x position ( ofc the position that will be calculated will be \
     * relative to the top left corner of the screen
     * @param y y position
     */
    protected void layoutAt(int x, int y) {
        // Without a content view only the empty scrim is shown.
        if (contentView != null) {
            layout.offsetX = x;
            layout.offsetY = y;

            if (contentView.getParent() != null) {
                // Already attached means only the new offsets need a relayout.
                contentView.requestLayout();
            } else {
                ViewGroup.LayoutParams params = contentView.getLayoutParams();
                // A view with no params is added as WRAP_CONTENT in both directions.
                if (params == null)
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layout.addView(contentView, params);
            }
        }
        show();
    }

    public void dismiss() {
        // Only the overlay is detached. The content view stays inside it, ready for the next
        // layoutAt.
        parentGroup.removeView(layout);

    }

    /**
     * Subclasses can return false, and then the overlay consumes every touch without passing it to
     * children.
     */
    protected boolean isTouchEnabled() {
        return true;
    }

    /**
     * Responsible for laying out and dispatching touches to the popup
     */
    public final class PopupLayout extends FrameLayout {
        int offsetX, offsetY;

        public PopupLayout(Context context) {
            super(context);

        }


        @Override
        protected void onLayout(boolean changes, int left, int top, int right, int bottom) {
            // Only the first child is placed, at the offsets and its measured size. Any further
            // child is not laid out.
            if (this.getChildCount() > 0) {
                View layoutedView = this.getChildAt(0);
                layoutedView.layout(offsetX, offsetY, offsetX + layoutedView.getMeasuredWidth(), offsetY + layoutedView.getMeasuredHeight());
            }

        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (isTouchEnabled())
                return super.dispatchTouchEvent(ev);
            else
                return true;
        }
    }

}
