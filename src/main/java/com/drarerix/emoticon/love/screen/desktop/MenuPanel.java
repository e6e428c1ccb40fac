package com.drarerix.emoticon.love.screen.desktop;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.BaseMenuContent;
import com.drarerix.emoticon.love.screen.HideFadeListener;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.MenuTouchListener;
import com.drarerix.emoticon.love.screen.PanelHideAnimationListener;
import com.drarerix.emoticon.love.screen.PanelShowAnimationListener;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.Screen;
import com.drarerix.emoticon.love.screen.ShowFadeListener;
import com.drarerix.emoticon.love.screen.SimpleAnimatorListener;

import java.util.Map;

/**
 * The sheet that rises over the bottom of the desktop with one of the menu's contents, the touch
 * effects or the widgets, as the "content_type" extra asks. A touch above the sheet closes it,
 * except while touch effects are chosen: then the touches above try the effect out.
 */
public class MenuPanel extends FrameLayout implements Screen {
    public enum ContentType {
        EFFECTS, WIDGETS
    }

    public enum PanelState {
        NORMAL, MAGIC_FINGER
    }

    /** The sheet's height. */
    public static final int SHEET_HEIGHT_DP = 280;
    private static final int DURATION = 300;

    private final Launcher launcher;
    private final FrameLayout sheet;
    public BaseMenuContent content;
    public boolean opened;
    /** True while the panel is in the launcher's window. */
    public boolean attached;
    public PanelState state = PanelState.NORMAL;
    public ContentType contentType = ContentType.EFFECTS;
    private ValueAnimator animator;

    public MenuPanel(Context context) {
        super(context);
        launcher = Launcher.getLauncher(context);
        setOnTouchListener(new MenuTouchListener(this));
        sheet = new FrameLayout(context);
        sheet.setBackgroundColor(0xF0263238);
        sheet.setPivotY(0);
        // The sheet keeps the touches that land on it, so none reaches the dock under it.
        sheet.setClickable(true);
        addView(sheet, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (context.getResources().getDisplayMetrics().density * SHEET_HEIGHT_DP), Gravity.BOTTOM));
    }

    /** Puts the content that the panel shows; null leaves the sheet empty. */
    public void setContent(BaseMenuContent content) {
        sheet.removeAllViews();
        this.content = content;
        if (content != null) {
            sheet.addView(content);
        }
    }

    public boolean isShowing() {
        return opened;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public String getDescription() {
        return "MenuPanel";
    }

    @Override
    public void configure(Map<String, Object> params) {
        Object type = params == null ? null : params.get("content_type");
        if (type instanceof ContentType) {
            contentType = (ContentType) type;
        }
    }

    /** The touch effects get their chooser, the widgets their list. */
    @Override
    public void prepare() {
        if (contentType == ContentType.EFFECTS) {
            if (!(content instanceof MenuContentMagicFinger)) {
                setContent((BaseMenuContent) LayoutInflater.from(getContext())
                        .inflate(R.layout.menu_magic_finger, sheet, false));
            }
            state = PanelState.MAGIC_FINGER;
        } else {
            if (!(content instanceof MenuContentWidgets)) {
                setContent(new MenuContentWidgets(getContext()));
            }
            state = PanelState.NORMAL;
        }
    }

    @Override
    public void enter(boolean animation) {
        if (getParent() == null) {
            launcher.dragLayer.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        opened = true;
        if (content != null) {
            content.refresh();
            content.reset();
        }
        animate(true, animation);
    }

    @Override
    public void exit(boolean animation) {
        opened = false;
        launcher.workspaceAnimator.stopAnimations();
        animate(false, animation);
    }

    private void animate(final boolean show, boolean animation) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(show ? 0.2f : 1f, show ? 1f : 0.2f);
        animator.setDuration(animation ? DURATION : 0);
        animator.addUpdateListener(show ? new ShowFadeListener(this, sheet) : new HideFadeListener(this, sheet));
        animator.addUpdateListener(show ? new PanelShowAnimationListener(this) : new PanelHideAnimationListener(this));
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator a) {
                animator = null;
                if (show && content != null) {
                    content.onIdle();
                } else if (!show && !opened && getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(MenuPanel.this);
                }
            }
        });
        animator.start();
    }

    @Override
    public void setPaused(boolean paused) {
    }

    @Override
    public boolean canCover(Screen screen) {
        return screen == null;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public void reset() {
    }

    /** Takes the panel away, as a touch above the sheet or the content's close button asks. */
    public void close() {
        launcher.screenManager.popIfCurrent(true, this);
    }
}
