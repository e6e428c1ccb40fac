/*
 * Shows a full-screen panel that slides down from above the screen and carries a wind-chime view
 * along its bottom edge. configure inflates and attaches the content. enter either animates the
 * panel down to translation 0 or snaps it there, and exit animates it up to minus its height and
 * then tears the content down. Upward touch drags move the panel and the chime view together, and
 * on release the panel either reopens or is popped. All animated moves go through
 * animateTranslation, which keeps a single shared animator and passes each frame to a
 * ProgressListener whose cancelled flag stops its finish step.
 */
package com.drarerix.emoticon.love.screen.moment.chimes;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.FormatUtils;
import com.drarerix.emoticon.love.screen.GameLauncher;
import com.drarerix.emoticon.love.screen.InsetsFrameLayout;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.MomentTracker;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.Screen;
import com.drarerix.emoticon.love.screen.SimpleAnimatorListener;

import java.util.Map;

public class MomentLayout extends InsetsFrameLayout implements View.OnClickListener,
    View.OnTouchListener, Screen {

  private float downY;
  /**
   * Raw Y of the previous move event, used for the distance of each step.
   */
  private float lastY;
  private boolean dragging;
  /**
   * Grows as the finger moves up and shrinks as it moves down.
   */
  private float pullOffset = 0;
  /**
   * True when the latest move step went downward, which decides what happens on release.
   */
  private boolean draggedDown;
  ValueAnimator translationAnimator;
  /**
   * Time the panel was shown, or -1 once its visible duration has been logged.
   */
  private long shownAt;

  private ViewGroup contentView;
  private boolean pulledDown;
  /**
   * Last color sent to the activity. Null means none has been sent yet.
   */
  private Integer statusBarColor;

  private int screenWidth, screenHeight;

  WindChimesView windChimesView;

  Launcher screenController;
  float translationOffset;

  private int backgroundColor;

  public MomentLayout(Context context) {
    this(context, null);
  }

  public MomentLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MomentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    screenController = Launcher.getLauncher(context);
    screenWidth = DisplayUtils2.screenWidth(screenController);
    screenHeight = DisplayUtils2.screenHeight(screenController);
    backgroundColor = getResources().getColor(R.color.mh);
  }

  public void setWindChimeView(WindChimesView view) {
    this.windChimesView = view;
  }

  @Override public void setLayoutBottom(Rect inset) {
    setPadding(0, 0, 0, inset.bottom);
  }

  @Override public final void configure(Map<String, Object> args) {
    // A null map, a missing key or a null value all leave pulledDown false.
    pulledDown = args != null && args.get("wind_chime_pulled_down") != null && (boolean) args.get(
        "wind_chime_pulled_down");
    setVisibility(View.VISIBLE);
    shownAt = System.currentTimeMillis();
    AnalyticsLogger.logEvent("Hub_Shown");
    // The content is inflated once and reused on later calls, while exit sets it back to null.
    if (contentView == null) {
      contentView =
          (ViewGroup) LayoutInflater.from(screenController).inflate(R.layout.ci, this, false);
    }

    // Clearing first keeps the reused content from being added twice.
    removeAllViews();
    addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    contentView.setBackgroundColor(backgroundColor);
    setClickable(true);

    MomentTracker.trackShow();
    MomentTracker.trackReady();
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Starts fully above the screen, so enter can slide it down into view.
    setTranslationY(-getPhoneHeight());
  }

  @Override public void onClick(View view) {
    view.getId();
  }

  @Override public final void prepare() {
  }

  @Override public final void setPaused(boolean paused) {

  }

  @Override public final void enter(boolean animated) {
    if (animated) {
      // When pulledDown is set, no animation is started here.
      if (!pulledDown) {
        animateTo(false);
      }
    } else {
      setTranslationY(0);
      // Places the chime view at the panel's bottom edge, the full height.
      updatePosition(getPhoneHeight());
    }
    if (pulledDown) {
      AnalyticsLogger.logEvent("GameCenter_Show", new String[]{"type", "WindBellSlide"});
      GameLauncher.getInstance().setSource("other");
    }
  }

  @Override public final void exit(boolean animated) {
    setNavigationBarColor(0);
    setInteractive(false);
    if (windChimesView != null) {
      windChimesView.getParent().requestDisallowInterceptTouchEvent(false);
    }
    // Captured so each progress value can be measured against the offset held when the exit began.
    float startOffset = pullOffset;
    animateTranslation(new ProgressListener() {
      @Override public void onProgress(float position) {
        pullOffset = startOffset + position - getPhoneHeight();
        onDragUpdate();
      }

      @Override public void onFinish() {
        if (!cancelled) {
          // The shownAt guard logs the visible time only once per showing.
          if (shownAt > 0) {
            AnalyticsLogger.logEvent("Hub_TimeLength", new String[]{
                "type", FormatUtils.formatDuration(System.currentTimeMillis() - shownAt)});
            shownAt = -1;
          }
          pullOffset = 0;
          if (contentView != null) contentView = null;
          removeAllViews();
          setStatusBarColor(Color.TRANSPARENT);
          setVisibility(View.GONE);
          // Falls back to the workspace state only if the launcher is still in the moment state.
          if (screenController.isInState(Launcher.LauncherState.MOMENT)) {
            screenController.setState(Launcher.LauncherState.WORKSPACE);
          }
          pulledDown = false;
          draggedDown = false;
        }
      }
    }, getTranslationY(), -getPhoneHeight());
  }

  @Override public final void reset() {

  }

  @Override public final boolean canCover(Screen other) {
    return other == null;
  }

  @Override public final boolean isBlocking() {
    return false;
  }

  private void setStatusBarColor(int color) {
    // Skips the activity call when the color has not changed.
    if (statusBarColor == null || statusBarColor != color) {
      statusBarColor = color;
      ActivityUtils.setStatusBarColor(screenController, color);
    }
  }

  static void onDragUpdate() {

  }

  @Override public boolean onTouch(View view, MotionEvent motionEvent) {
    // Touches are ignored while a slide animation runs, so a drag cannot fight it.
    if (translationAnimator != null && translationAnimator.isStarted()) {
      return false;
    }
    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
        setInteractive(false);
        downY = motionEvent.getRawY();
        lastY = motionEvent.getRawY();
        pullOffset = 0;
        draggedDown = false;
        dragging = true;
        break;
      case MotionEvent.ACTION_MOVE:
        float delta = motionEvent.getRawY() - downY;
        // Only upward drags move the panel. Dragging below the start point changes nothing, so
        // pullOffset stays 0. The chime view follows at delta + height, which is the panel's
        // bottom edge.
        if (dragging && delta <= 0) {
          setTranslationY(delta);
          updatePosition(delta + getHeight());
          float yDistance = motionEvent.getRawY() - lastY;
          lastY = motionEvent.getRawY();
          // Example: moving up 300 px and then down 20 px leaves pullOffset at 280 with
          // draggedDown true.
          pullOffset -= yDistance;
          draggedDown = yDistance > 0;
        }
        break;
      case MotionEvent.ACTION_UP:
        motionEvent.getRawY();
        // A drag whose last step went down reopens the panel. A plain tap, a drag that ended
        // moving upward, or a drag only below the start point pops it.
        if (pullOffset != 0 && draggedDown) {
          animateTo(true);
        } else {
          screenController.screenManager.popIfCurrent(true, this);
        }
        dragging = false;
        break;
    }
    return super.onTouchEvent(motionEvent);
  }

  @Override public String getDescription() {
    return "MomentLayout";
  }

  /**
   * Passing true gives the launcher INVISIBLE and pauses the workspace. Passing false gives it
   * VISIBLE and resumes the workspace.
   */
  final void setInteractive(boolean enabled) {
    if (enabled) {
      screenController.setVisibilityFlag(View.INVISIBLE);
      screenController.pauseWorkspace();
    } else {
      screenController.setVisibilityFlag(View.VISIBLE);
      screenController.resumeWorkspace();
    }
  }

  /**
   * Animates from the current translation back to 0. Both values of toOpen end in finishOpen, but
   * only true also updates pullOffset during the slide.
   */
  private void animateTo(final boolean toOpen) {
    final float startOffset = pullOffset;
    animateTranslation(new ProgressListener() {
      @Override public void onProgress(float position) {
        if (toOpen) {
          pullOffset = startOffset - position - getPhoneHeight();
          onDragUpdate();
        }
      }

      @Override public void onFinish() {
        if (!cancelled) {
          finishOpen();
        }
      }
    }, getTranslationY(), 0f);
  }

  // Settles the layout in its fully opened position and switches to the moment state.
  final void finishOpen() {
    updatePosition(getPhoneHeight());
    setTranslationY(0f);
    setInteractive(true);
    if (navBarPresent) {
      setNavigationBarColor(Color.BLACK);
    }
    // The moment state is set only when this layout is the current screen.
    if (screenController.screenManager.getCurrent() instanceof MomentLayout) {
      screenController.setState(Launcher.LauncherState.MOMENT);
    }
    PrefsManager.getInstance(AppContext2.context).putBoolean("moment_opened", true);
  }

  /**
   * Ignored while the chime view is dragging, which includes any running slide. A running settle
   * animation is ended first so it stops moving the view.
   */
  public final void open() {
    if (!windChimesView.dragging) {
      if (windChimesView.settleAnimator != null && windChimesView.settleAnimator.isStarted()) {
        windChimesView.settleAnimator.end();
      }
      screenController.screenManager.show(this, 1, null);
    }
  }

  /**
   * Negative positions are ignored. Example: translation -500 with height 2000 places the chime
   * view at 1500.
   */
  final void updatePosition(float buttomTop) {
    if (buttomTop < 0) return;
    if (windChimesView != null) {
      windChimesView.setTranslationY(buttomTop);
      windChimesView.chimesRoot.invalidate();
    }
  }

  /**
   * Before layout the height is 0, so the real display height is used instead.
   */
  int getPhoneHeight() {
    int height = getHeight();
    return height == 0 ? DisplayUtils2.getRealHeight(screenController) : height;
  }

  /**
   * Needs at least two offsets, a start and an end. A running slide is cancelled first, which
   * calls its listener's cancel so its onFinish step is skipped.
   */
  final void animateTranslation(ProgressListener listener, float... pullOffsets) {
    if (translationAnimator != null && translationAnimator.isStarted()) {
      translationAnimator.cancel();
    }

    translationAnimator = ValueAnimator.ofFloat(pullOffsets);
    // Duration scales with the distance. For example, from -1000 to 0 with height 2000 gives 300 ×
    // 1000 / 2000 = 150 ms, and a full height takes 300 ms.
    translationAnimator.setDuration(
        (int) (300f * Math.abs(pullOffsets[1] - pullOffsets[0]) / getPhoneHeight()));

    translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float offset = (float) valueAnimator.getAnimatedValue();
        if (listener != null) {
          listener.onProgress(offset);
        }
        setTranslationY(offset);
        updatePosition(offset + getPhoneHeight());
        getPhoneHeight();
      }
    });

    translationAnimator.addListener(new SimpleAnimatorListener() {
      @Override public void onAnimationStart(Animator animator) {
        if (windChimesView != null) {
          // Marks the chime view as dragging for the whole slide, so open() is ignored meanwhile.
          windChimesView.dragging = true;
        }
        if (listener != null) {
          float offset = (float) ((ValueAnimator) animator).getAnimatedValue();
        }
      }

      @Override public void onAnimationCancel(Animator animator) {
        if (listener != null) {
          float offset = (float) ((ValueAnimator) animator).getAnimatedValue();
          listener.cancel();
        }
      }

      @Override public void onAnimationEnd(Animator animator) {
        if (windChimesView != null) {
          windChimesView.dragging = false;
          // Resets the chime view's drag and pull state on every end, whether the slide completed
          // or was cancelled.
          windChimesView.pullState = 0;
        }
        if (listener != null) {
          float offset = (float) ((ValueAnimator) animator).getAnimatedValue();
          listener.onFinish();
        }
      }
    });

    translationAnimator.setStartDelay(1);
    translationAnimator.start();
  }

  /**
   * The base callbacks do nothing. Subclasses override them and check cancelled in onFinish,
   * because an animator also reports its end after a cancel.
   */
  static class ProgressListener {
    protected boolean cancelled = false;

    public void onProgress(float position) {

    }

    public void onFinish() {

    }

    public final void cancel() {
      cancelled = true;
    }
  }
}
