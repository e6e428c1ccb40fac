/*
 * Tip card that shows a fun fact with like and dislike buttons. bindTo inflates the layout into
 * the TipView, caches its views, wires the click listeners and asks the callback to fill the
 * content. A vote locks both buttons, plays the reveal animation for the chosen side and posts
 * FunFactDismissTask after 1440 ms so TipView loads the next content. loadContent slides the fact
 * text out and refills the card through CardDismissTask; refreshButtons restores the buttons and
 * cancels any running reveal.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;

public final class FunFactCard extends BaseTipCard {
    /**
     * Vote totals are set by FunFact.onContentReady; the reveal animation counts from 0 up to the
     * matching one.
     */
    int boringCount;
    TextView boringCountView;
    View boringLayout;
    TextView factText;
    int funCount;
    TextView funCountView;
    View funLayout;
    private View likeButton;
    private View dislikeButton;
    /**
     * Reveal in progress, or null; refreshButtons cancels it so a stale reveal doesn't keep
     * running over refreshed content.
     */
    private AnimatorSet animatorSet;

    public FunFactCard(TipListener tipListener) {
        super(tipListener);
    }

    @Override // com.drarerix.emoticon.love.screen.BaseTipCard
    public final TipTypes.TipCategory getContentType() {
        return TipTypes.TipCategory.FUN_FACTS;
    }

    @Override // com.drarerix.emoticon.love.screen.BaseTipCard
    @SuppressLint("ClickableViewAccessibility")
    public final void bindTo(TipView tips, TipContentCallback callback) {
        AnalyticsLogger.logEvent("DesktopTips_FunFacts_Show");
        this.tipView = tips;
        Context context = tips.getContext();
        // Inflated with the TipView as parent, so every findViewById below searches the tip's own
        // hierarchy.
        LayoutInflater.from(context).inflate(R.layout.hu, tips);
        this.contentContainer = (ViewGroup) tips.findViewById(R.id.s0);
        this.factText = (TextView) tips.findViewById(R.id.aht);
        this.likeButton = tips.findViewById(R.id.ai0);
        this.dislikeButton = tips.findViewById(R.id.ahx);
        this.funLayout = tips.findViewById(R.id.ahy);
        this.boringLayout = tips.findViewById(R.id.ahv);
        this.funCountView = (TextView) tips.findViewById(R.id.ahz);
        this.boringCountView = (TextView) tips.findViewById(R.id.ahw);
        this.likeButton.setOnClickListener(new FunFactLikeListener(this, tips));
        this.dislikeButton.setOnClickListener(new FunFactDislikeListener(this, tips));
        // setAutoMirrored exists only from API 19, hence the version check; it lets the background
        // drawable mirror in right-to-left layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.factText.getBackground().setAutoMirrored(true);
        }
        tips.findViewById(R.id.ahj).setOnClickListener(new FunFactCloseListener(this));
        tips.findViewById(R.id.ahs).setOnClickListener(new TipsActionListener(tips, context));
        // Content is filled last, after every view field is set, because the callback writes to
        // those fields and calls refreshButtons.
        callback.onContentReady(this);
    }

    final void onLikeClick(TipView tips) {
        onChoice(true, tips);
    }

    final void onDislikeClick(TipView tips) {
        onChoice(false, tips);
    }

    final void onCloseClick() {
        AnalyticsLogger.logEvent("DesktopTips_FunFacts_CloseButton_Click");
        this.listener.setTipEnabled(true);
    }

    /**
     * Cancels a running reveal and makes both buttons clickable again; they are shown only if
     * tipView.isTypeAvailable accepts this card, otherwise they are INVISIBLE and keep their
     * space.
     */
    public final void refreshButtons() {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
        this.likeButton.setClickable(true);
        this.dislikeButton.setClickable(true);
        if (this.tipView.isTypeAvailable(this)) {
            this.likeButton.setVisibility(View.VISIBLE);
            this.dislikeButton.setVisibility(View.VISIBLE);
            return;
        }
        this.likeButton.setVisibility(View.INVISIBLE);
        this.dislikeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Counts votes in position, treating -1 as unset so the first vote yields 1.
     */
    private void onChoice(boolean z, TipView tipView) {
        if (this.position == -1) {
            this.position = 0;
        }
        this.position++;
        AnalyticsLogger.logEvent("DesktopTips_FunFacts_Button_Click", new String[]{"Type", z ? "Fun" : "Boring"});
        // Buttons stay locked until refreshButtons runs, so a second tap can't start an
        // overlapping reveal.
        this.likeButton.setClickable(false);
        this.dislikeButton.setClickable(false);
        if (z) {
            animateReveal(this.funLayout, this.funCountView, this.funCount);
        } else {
            animateReveal(this.boringLayout, this.boringCountView, this.boringCount);
        }
        // 1440 ms is when the last fade (1200 ms delay plus 240 ms) ends, so the result stays on
        // screen until the next content is requested.
        this.tipView.postDelayed(new FunFactDismissTask(this, tipView), 1440L);
    }

    /**
     * Builds five animators played together and staggered by start delay: from 0 ms the layout
     * fades in and slides up over 240 ms; from 160 ms its width grows from minWidth to the text
     * width plus the dpToPx(42) margin; from 400 ms the count text fades in while counting from 0
     * to count over 320 ms; from 1200 ms the layout fades back out.
     */
    private void animateReveal(final View view, final TextView textView, final int count) {
        final int countTo;
        view.setVisibility(View.VISIBLE);
        this.animatorSet = new AnimatorSet();
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(240L);
        // Despite its name, countTo holds the slide distance; FadeSlideUpdateListener moves the
        // view from this far below back to 0.
        countTo = DisplayUtils2.dpToPx(20.0f);
        final int minWidth = DisplayUtils2.dpToPx(30.0f);
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public final void onAnimationStart(Animator animator) {
                // The text is hidden at once because its own fade-in only starts at 400 ms.
                textView.setAlpha(0.0f);
                view.setAlpha(0.0f);
                view.setTranslationY(countTo);
                // The layout starts narrow at minWidth; WidthUpdateListener widens it from 160 ms
                // on.
                view.getLayoutParams().width = minWidth;
                view.requestLayout();
            }
        });
        ofFloat.addUpdateListener(new FadeSlideUpdateListener(view, countTo));
        this.animatorSet.playTogether(ofFloat);
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat2.setDuration(240L);
        ofFloat2.setStartDelay(160L);
        // End width is read once, when the animation is built, from the text view's current width;
        // e.g. 100 px of text plus a 126 px margin ends at 226 px.
        int dpToPx = textView.getWidth() + DisplayUtils2.dpToPx(42.0f);
        ofFloat2.addUpdateListener(new WidthUpdateListener(view, minWidth, dpToPx));
        this.animatorSet.playTogether(ofFloat2);
        ValueAnimator ofFloat3 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat3.setDuration(240L);
        ofFloat3.setStartDelay(400L);
        ofFloat3.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public final void onAnimationStart(Animator animator) {
                textView.setAlpha(0.0f);
            }
        });
        ofFloat3.addUpdateListener(new TextAlphaUpdateListener(textView));
        this.animatorSet.playTogether(ofFloat3);
        ValueAnimator ofFloat4 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat4.setDuration(320L);
        ofFloat4.setStartDelay(400L);
        ofFloat4.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public final void onAnimationStart(Animator animator) {
                // Resets the visible count to 0 before the first update.
                textView.setText("0");
            }
        });
        ofFloat4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            DecimalFormat format = new DecimalFormat("#,###,###");

            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Value v maps to round(v*count); with count 4321 and v 0.5 the text shows 2,161,
                // since 2160.5 rounds up.
                textView.setText(this.format.format(Math.round(((Float) valueAnimator.getAnimatedValue()).floatValue() * count)));
            }
        });
        this.animatorSet.playTogether(ofFloat4);
        // Runs from 1 to 0, so ViewAlphaUpdateListener fades the layout out.
        ValueAnimator ofFloat5 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat5.setDuration(240L);
        ofFloat5.setStartDelay(1200L);
        ofFloat5.addUpdateListener(new ViewAlphaUpdateListener(view));
        this.animatorSet.playTogether(ofFloat5);
        this.animatorSet.start();
    }

    @Override // com.drarerix.emoticon.love.screen.BaseTipCard
    public final void loadContent(TipContentCallback tipContentCallback, Runnable runnable) {
        // Hands the fact text, the dpToPx(20) distance, a 120 ms duration, CardDismissTask and the
        // given runnable to ViewSlideOut.slideOutViews; CardDismissTask refills the card through
        // the callback.
        ViewSlideOut.slideOutViews(DisplayUtils2.dpToPx(20.0f), 120L, new CardDismissTask(this, tipContentCallback), runnable, this.factText);
    }
}
