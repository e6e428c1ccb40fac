/*
 * Full-screen overlay that joins the launcher's screen stack and passes its enter and exit
 * transitions to the launcher's state controller. enter and exit are paired through the
 * transitioning flag: a second enter before an exit, or an exit with no enter, does nothing. After
 * inflation it caches the content container and that container's original bottom margin. On attach
 * it moves the content below a status-bar-high black strip, and setInsets adds the bottom inset to
 * the cached margin. configure, prepare, setPaused and reset are final and empty.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

public abstract class BaseOverlayView extends FrameLayout
        implements Screen, FolderListener {
    protected ViewGroup contentContainer;
    /**
     * Chooses which exit callback fires. It is package-visible so it can be set between enter and
     * exit, and both enter and exit clear it.
     */
    boolean reversed;
    protected View navigationBarSpacer;
    protected int originalBottomMargin;
    protected Launcher launcher;
    /**
     * True from an enter until its matching exit; it guards both methods against repeated calls.
     */
    private boolean transitioning;

    public BaseOverlayView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        // Resolved once from the context; every transition goes to its stateController.
        this.launcher = Launcher.getLauncher(paramContext);
    }

    @Override
    public final void configure(Map<String, Object> paramMap) {
    }

    @Override
    public final void enter(boolean paramBoolean) {
        if (!this.transitioning) {
            this.transitioning = true;
            this.launcher.stateController.onOverlayEnter(paramBoolean);
            this.reversed = false;
        }
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void setPaused(boolean paramBoolean) {
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void exit(boolean paramBoolean) {
        if (this.transitioning) {
            this.transitioning = false;
            // A reversed exit goes to a different controller callback. The flag is then cleared,
            // so the next exit is a normal one unless it is set again.
            if (this.reversed)
                this.launcher.stateController.onOverlayExitReversed(paramBoolean);
            else
                this.launcher.stateController.onOverlayExit(paramBoolean);
            this.reversed = false;
        }
    }

    @Override
    public final boolean canCover(Screen paramScreen) {
        // Returns true only when no screen is given; any non-null screen returns false.
        return paramScreen == null;
    }

    @Override
    public final boolean isBlocking() {
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.contentContainer = ((ViewGroup) findViewById(R.id.s0));
        // Read once, after inflation, so setInsets always adds to the layout's base margin instead
        // of stacking insets: a base of 16 with inset 48 gives 64, and a later inset of 0 brings
        // it back to 16.
        this.originalBottomMargin = ((FrameLayout.LayoutParams) this.contentContainer.getLayoutParams()).bottomMargin;
        this.navigationBarSpacer = findViewById(R.id.aeg);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The status bar height is used twice: as the content's top margin and as the height of
        // the opaque black strip (-16777216 is 0xFF000000).
        int i = DisplayUtils2.getStatusBarHeight(getContext());
        ((FrameLayout.LayoutParams) this.contentContainer.getLayoutParams()).topMargin = i;
        View localView = findViewById(R.id.adt);
        localView.setBackgroundColor(-16777216);
        localView.setVisibility(View.VISIBLE);
        ((FrameLayout.LayoutParams) localView.getLayoutParams()).height = i;
    }

    @Override
    public void setInsets(Rect paramRect) {
        // The bottom margin is updated on every call, before any spacer handling.
        setNavigationBarViewBottomMargin(paramRect.bottom);
        // The spacer is shown only when the bottom inset is positive and exactly equals the
        // navigation bar height, and only on KitKat or older. Any other inset hides it on those
        // versions. Newer versions never touch the spacer.
        if ((paramRect.bottom > 0) && (paramRect.bottom == DisplayUtils2.getNavigationBarHeight(getContext()))) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) this.navigationBarSpacer.getLayoutParams();
                localLayoutParams.height = DisplayUtils2.getNavigationBarHeight(getContext());
                this.navigationBarSpacer.setVisibility(View.VISIBLE);
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            this.navigationBarSpacer.setVisibility(View.GONE);
        }
    }

    private void setNavigationBarViewBottomMargin(int paramInt) {
        ((FrameLayout.LayoutParams) this.contentContainer.getLayoutParams()).bottomMargin = (paramInt + this.originalBottomMargin);
    }
}
