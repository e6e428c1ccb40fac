/*
 * FrameLayout that hosts one BaseTipCard: it inflates its layout, consumes touches, plays the
 * card's show and hide animations, and feeds cards their content from TipContentManager. Callers
 * check isTypeAvailable before loadCardContent, because loadCardContent advances the stored
 * content position; games get their content from createCallback instead. showPopup attaches an
 * AnimatedScreen to an anchor view, and the hide animation ends by calling listener.onDismiss. The
 * show animation, hide animation, game-type lookup and play-count logging all read currentCard.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.TipTypes.TipCategory;
import com.drarerix.emoticon.love.screen.TipTypes.TipEntrance;

/**
 * 展示提示卡片的 view，内容可能是小游戏，也可能是内容卡片
 */

@SuppressLint("ViewConstructor")
public final class TipView extends FrameLayout {
    /**
     * Returning true claims the whole gesture, so touches on the tip are not passed on to the
     * parent's onTouchEvent.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Consume every touch event.
        return true;
    }

    private LinearLayout contentLayout;
    /**
     * Created by the first showPopup call and reused afterwards.
     */
    AnimatedScreen popup;
    private View backgroundView;
    public TipListener listener;
    public TipContentManager dataManager;

    public ImageView iconView;
    /**
     * The card now shown; if it is null or has no content view, both animations do nothing.
     */
    public BaseTipCard currentCard;
    /**
     * Width of the popup text, measured in showPopup and used for the horizontal offset.
     */
    private int contentWidth = 0;

    public TipView(Context context, TipListener tipListener, TipContentManager tipDataManager) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.h3, this);
        contentLayout = findViewById(R.id.age);
        backgroundView = findViewById(R.id.ki);
        iconView = findViewById(R.id.agf);
        listener = tipListener;
        dataManager = tipDataManager;
    }

    public final TipContentManager getDataManager() {
        return dataManager;
    }

    /**
     * Maps the card's class to a game entrance, or null for non-game cards; TenSecondChallengeTip
     * is tested first.
     */
    public final TipEntrance getGameType() {
        if (this.currentCard instanceof TenSecondChallengeTip) {
            return TipEntrance.CHALLENGE;
        } else if (this.currentCard instanceof ColorGamePage) {
            return TipEntrance.COLOR;
        } else if (this.currentCard instanceof ArithmeticView) {
            return TipEntrance.ARITHMETIC;
        }
        return null;
    }

    public final void playShowAnimation() {
        if (TipView.this.currentCard != null && TipView.this.currentCard.getContentView() != null) {
            // The background fades in over 120 ms right away; the set starts 80 ms later and
            // slides the content layout up from 150 dp while fading it in over 320 ms.
            ObjectAnimator backgroundAnimator = ObjectAnimator.ofFloat(TipView.this.backgroundView, "alpha", 0.0f, 1.0f);
            backgroundAnimator.setDuration(120L);

            ObjectAnimator contentAlphaAnimator = ObjectAnimator.ofFloat(contentLayout, "alpha", 0.0f, 1.0f);
            contentAlphaAnimator.setDuration(320);

            ObjectAnimator contentTransAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", DisplayUtils2.dpToPx(150), 0);
            contentTransAnimator.setDuration(320);
            contentTransAnimator.setInterpolator(Interpolators.cubicBezier(0.26f, 1f, 0.48f, 1f));

            View contentView = TipView.this.currentCard.getContentView();
            ObjectAnimator scaleAnimator1 = createScaleAnimator(contentView, 160, 0.3f, 1.1f);
            scaleAnimator1.setInterpolator(Interpolators.cubicBezier(0.32f, 0.94f, 0.6f, 1f));
            ObjectAnimator scaleAnimator2 = createScaleAnimator(contentView, 160, 1.1f, 0.97f);
            scaleAnimator2.setInterpolator(Interpolators.cubicBezier(0f, 0f, 0.58f, 1f));
            ObjectAnimator scaleAnimator3 = createScaleAnimator(contentView, 240, 0.97f, 1f);
            scaleAnimator3.setInterpolator(Interpolators.cubicBezier(0.37f, 0.9f, 0.68f, 0.99f));

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 0, 1);
            alphaAnimator.setDuration(200);

            AnimatorSet animatorSet = new AnimatorSet();
            // Both views become visible only when the set starts, 80 ms after this call, while the
            // background alpha is already animating.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationStart(Animator animation) {
                    contentLayout.setVisibility(VISIBLE);
                    backgroundView.setVisibility(VISIBLE);
                }

                @Override
                public final void onAnimationEnd(Animator animation) {
                    contentLayout.setVisibility(VISIBLE);
                }
            });
            animatorSet.play(contentAlphaAnimator).with(contentTransAnimator);
            // after(1040L) puts a 1040 ms delay before alphaAnimator, and scaleAnimator1 starts
            // with it, so the card begins to appear about 1120 ms after this call. It fades in
            // over 200 ms while scaling 0.3 to 1.1 over 160 ms, then 1.1 to 0.97 over 160 ms, then
            // 0.97 to 1 over 240 ms.
            animatorSet.play(alphaAnimator).after(1040L);
            animatorSet.play(alphaAnimator).with(scaleAnimator1);
            animatorSet.play(scaleAnimator1).before(scaleAnimator2);
            animatorSet.play(scaleAnimator2).before(scaleAnimator3);

            backgroundAnimator.start();
            UiHandler.postDelayed(animatorSet::start, 80);
        }
    }

    /**
     * Scales X and Y through the same values, which keeps the aspect ratio; the varargs are
     * keyframes, so three values give a two-step scale.
     */
    private static ObjectAnimator createScaleAnimator(View target, int duration, float... points) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", points);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", points);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * isDisableCurrentType is passed unchanged to listener.onDismiss when the hide set ends.
     */
    public final void playHideAnimation(final boolean isDisableCurrentType) {
        if (TipView.this.currentCard != null && TipView.this.currentCard.getContentView() != null) {
            BaseTipCard card = TipView.this.currentCard;
            TipCategory category = card.getContentType();
            int position = card.position;
            // Adjusts the category weight by the card's position: -1 subtracts 5 and 0 leaves it
            // alone, so with weight 20 a card at position 3 gives 23 and one at -1 gives 15.
            if (position != 0) {
                TipTypes.setContentWeight(category, (position == -1 ? -5 : position) + TipTypes.getContentWeight(category));
            }

            View cardContentView = TipView.this.currentCard.getContentView();

            ObjectAnimator bgAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", 1, 0);
            bgAnimator.setDuration(120L);

            ObjectAnimator scaleAnimator1 = createScaleAnimator(cardContentView, 160, 1.0f, 1.1f);
            scaleAnimator1.setInterpolator(Interpolators.cubicBezier(0.4f, 0.8f, 0.69f, 1f));

            ObjectAnimator scaleAnimator2 = createScaleAnimator(cardContentView, 200, 1.1f, 0.6f);
            scaleAnimator2.setInterpolator(Interpolators.cubicBezier(0.0f, 0.0f, 0.58f, 1.0f));

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(cardContentView, "alpha", 1, 0);
            alphaAnimator.setDuration(120L);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    listener.onDismiss(isDisableCurrentType);
                }
            });
            // The card grows from 1 to 1.1 over 160 ms, then shrinks from 1.1 to 0.6 over 200 ms
            // while the card and background fade out over 120 ms; the set lasts 360 ms before
            // onDismiss.
            animatorSet.play(scaleAnimator2).after(scaleAnimator1).with(alphaAnimator);
            animatorSet.play(alphaAnimator).with(bgAnimator);
            animatorSet.start();

            // Play-count logging runs right after start, while currentCard still holds the card
            // being hidden; non-game cards stop here.
            TipEntrance gameType = getGameType();
            if (gameType == null) {
                return;
            }
            switch (gameType) {
                case ARITHMETIC:
                    // Counts above 9 are grouped, so 4 logs "4" and 12 logs "9+"; a count of 0
                    // logs nothing.
                    int ariCount = ((GameContentCard) currentCard).playCount;
                    if (ariCount > 0) {
                        String countStr = ariCount > 9 ? "9+" : String.valueOf(ariCount);
                        AnalyticsLogger.logEvent("DesktopTips_CasualGames_Simplicity_OneTimePlay_Count", true, "type", countStr);
                    }
                    break;
                case CHALLENGE:
                    int challengeCount = ((TenSecondChallengeTip) currentCard).playCount;
                    if (challengeCount > 0) {
                        String countStr = challengeCount > 9 ? "9+" : String.valueOf(challengeCount);
                        AnalyticsLogger.logEvent("DesktopTips_CasualGames_10s_OneTimePlay_Count", true, "type", countStr);
                    }
                    break;
                case COLOR:
                    int count = ((GameContentCard) currentCard).playCount;
                    if (count > 0) {
                        String type = count > 9 ? "9+" : String.valueOf(count);
                        AnalyticsLogger.logEvent("DesktopTips_CasualGames_Color_OneTimePlay_Count", true, "type", type);
                    }
                    break;
            }
        }
    }

    /**
     * Icon for a game entrance; a null entrance throws NullPointerException from the switch, and
     * any other value throws IllegalArgumentException.
     */
    public static int getIconResId(TipEntrance gameType) {
        int resId;
        switch (gameType) {
            case ARITHMETIC:
                resId = R.drawable.a97;
                break;
            case CHALLENGE:
                resId = R.drawable.a9a;
                break;
            case COLOR:
                resId = R.drawable.a6l;
                break;
            default:
                throw new IllegalArgumentException("Illegal type: " + gameType);
        }
        return resId;
    }

    /**
     * Only reads the stored position and never advances it. Games are always available; a category
     * other than these four throws.
     */
    public final boolean isTypeAvailable(BaseTipCard card) {
        boolean available;
        TipContentManager mgr = this.dataManager;
        TipCategory type = card.getContentType();
        switch (type) {
            case FUN_FACTS:
                available = mgr.hasMoreFunFacts();
                break;
            case WOULD_YOU_RATHER:
                available = mgr.hasMoreWouldYouRather();
                break;
            case TRIVIA_QUIZ:
                available = mgr.hasMoreTrivia();
                break;
            case GAME:
                // 无限量
                available = true;
                break;
            default:
                throw new IllegalArgumentException("Illegal type: " + type);
        }
        return available;
    }

    /**
     * Advances the stored position for the card's category and passes the item to loadContent
     * along with a ContentAdShowTask. Call isTypeAvailable first: an empty list makes the lookup
     * throw, and a finished list restarts from its first item. GAME is not handled here and
     * throws.
     */
    public final void loadCardContent(BaseTipCard card) {
        final TipContentCallback callback;
        TipCategory type = card.getContentType();
        switch (type) {
            case FUN_FACTS:
                // FunFact and the other items are used directly as the card's TipContentCallback.
                callback = dataManager.nextFunFact();
                break;
            case WOULD_YOU_RATHER:
                callback = dataManager.nextWouldYouRather();
                break;
            case TRIVIA_QUIZ:
                callback = dataManager.nextTrivia();
                break;
            default:
                throw new IllegalArgumentException("Illegal type: " + type);
        }
        card.loadContent(callback, new ContentAdShowTask(this, type));
    }

    /**
     * Builds the content for one game round; CHALLENGE returns null.
     */
    public final TipContentCallback createCallback(TipEntrance gameType, boolean restart) {
        final TipContentCallback callback;
        switch (gameType) {
            case ARITHMETIC:
                callback = TipContentManager.createArithmeticCallback();
                break;
            case CHALLENGE:
                callback = null;
                break;
            case COLOR:
                // restart sets the color difficulty back to two choices.
                if (restart) {
                    dataManager.colorCounter = 0;
                }
                // Choices grow by one every five rounds and stop at 6: rounds 0-4 give 2, 5-9 give
                // 3, and round 20 onward gives 6; the post-increment counts this round.
                int countOfChoices = Math.min(dataManager.colorCounter++ / 5 + 2, 6);
                callback = new ColorGame(countOfChoices);
                break;
            default:
                throw new IllegalArgumentException("Illegal type: " + gameType);
        }
        return callback;
    }

    public final void show(Context context, View view, TipCategory type) {
        showPopup(context, view, type, null);
    }

    public final void showPopup(Context context, View view, TipCategory type, TipEntrance gameType) {
        // Built only on the first call; later calls reuse it, so the click listener keeps the type
        // and game type from that first call.
        if (this.popup == null) {
            this.popup = new AnimatedScreen(context, this);
            Context wrapperContext = new ContextThemeWrapper(context, R.style.gt);
            View popupContentView = LayoutInflater.from(wrapperContext).inflate(R.layout.in, this, false);
            final TextView textView = popupContentView.findViewById(R.id.alw);

            textView.requestLayout();
            // Before layout the width is 0, so an unconstrained measure gives a first estimate,
            // and a one-shot layout listener replaces it with the real width once that is
            // positive.
            if (textView.getWidth() <= 0) {
                textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                contentWidth = textView.getMeasuredWidth();
                ViewTreeObserver observer = textView.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public final void onGlobalLayout() {
                        if (textView.getWidth() > 0) {
                            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            contentWidth = textView.getWidth();
                        }
                    }
                });
            } else {
                contentWidth = textView.getWidth();
            }

            textView.setOnClickListener(new TipClickListener(this, type, gameType));

            popup.gravity = 0;
            popup.setupAnimators(popupContentView);
            popup.dismissListener = new TipsCloseListener(this);
        }

        // Offsets for popup.show: x is the anchor width minus the text width, so text 300 px wide
        // and an anchor 100 px wide give -200; y is minus half of 80 dp plus the anchor height,
        // using integer division.
        int x = -(contentWidth - view.getWidth());
        int y = -(DisplayUtils2.dpToPx(80) + view.getHeight()) / 2;
        popup.show(view, x, y);
    }
}
