/*
 * Builds the trivia quiz tip card inside a TipView. bindTo inflates the layout, gathers the four
 * option rows into parallel arrays indexed 0 to 3, wires the next, close and share controls, and
 * then hands the card to the callback to be filled. resetOptions returns every option to its
 * unanswered look. loadContent passes the question and the options container to ViewSlideOut,
 * together with a runnable that refills them through the callback.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superapps.view.TypefacedTextView;

/**
 * Desktop tip card showing a trivia quiz question with four options.
 */
public final class TriviaQuizCard extends BaseTipCard {

    /**
     * Parallel arrays: index i in optionRows, optionFrames, choiceTexts, optionHighlights,
     * optionBadges and optionStars refers to option i, and resetOptions walks them by
     * choiceTexts.length.
     */
    RelativeLayout[] optionRows;
    FrameLayout[] optionFrames;
    TextView[] choiceTexts;
    TextView[] resultViews;
    ImageView[] optionHighlights, optionBadges, optionStars;

    View nextButton;
    TextView questionText;
    ViewGroup contentContainer2;

    public TriviaQuizCard(TipListener host) {
        super(host);
    }

    @Override
    public final TipTypes.TipCategory getContentType() {
        return TipTypes.TipCategory.TRIVIA_QUIZ;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void bindTo(TipView tipView, TipContentCallback action) {
        AnalyticsLogger.logEvent("DesktopTips_TriviaQuiz_Show");
        this.tipView = tipView;
        Context context = tipView.getContext();

        // Inflate the card to this view
        LayoutInflater.from(context).inflate(R.layout.hx, tipView);

        this.contentContainer = (ViewGroup) tipView.findViewById(R.id.s0);
        this.nextButton = tipView.findViewById(R.id.ajw);
        nextButton.setVisibility(View.GONE);

        this.contentContainer2 = (ViewGroup) tipView.findViewById(R.id.aj8);

        this.questionText = (TextView) tipView.findViewById(R.id.aj7);
        questionText.setMovementMethod(ScrollingMovementMethod.getInstance());

        this.choiceTexts = new TypefacedTextView[]{
                (TypefacedTextView) tipView.findViewById(R.id.ajd),
                (TypefacedTextView) tipView.findViewById(R.id.ajj),
                (TypefacedTextView) tipView.findViewById(R.id.ajp),
                (TypefacedTextView) tipView.findViewById(R.id.ajv)
        };
        // Slot 0 is the next button itself, so resultViews[0] and nextButton are the same view.
        this.resultViews = new TypefacedTextView[]{
                (TypefacedTextView) nextButton,
                (TypefacedTextView) tipView.findViewById(R.id.ajx),
                (TypefacedTextView) tipView.findViewById(R.id.ajz)
        };
        this.optionRows = new RelativeLayout[]{
                (RelativeLayout) tipView.findViewById(R.id.aj9),
                (RelativeLayout) tipView.findViewById(R.id.aje),
                (RelativeLayout) tipView.findViewById(R.id.ajk),
                (RelativeLayout) tipView.findViewById(R.id.ajq)
        };
        this.optionFrames = new FrameLayout[]{
                (FrameLayout) tipView.findViewById(R.id.ajb),
                (FrameLayout) tipView.findViewById(R.id.ajh),
                (FrameLayout) tipView.findViewById(R.id.ajn),
                (FrameLayout) tipView.findViewById(R.id.ajt)
        };
        this.optionHighlights = new ImageView[]{
                (ImageView) tipView.findViewById(R.id.ajc),
                (ImageView) tipView.findViewById(R.id.aji),
                (ImageView) tipView.findViewById(R.id.ajo),
                (ImageView) tipView.findViewById(R.id.aju)
        };
        this.optionBadges = new ImageView[]{
                (ImageView) tipView.findViewById(R.id.aj_),
                (ImageView) tipView.findViewById(R.id.ajf),
                (ImageView) tipView.findViewById(R.id.ajl),
                (ImageView) tipView.findViewById(R.id.ajr)
        };
        this.optionStars = new ImageView[]{
                (ImageView) tipView.findViewById(R.id.aja),
                (ImageView) tipView.findViewById(R.id.ajg),
                (ImageView) tipView.findViewById(R.id.ajm),
                (ImageView) tipView.findViewById(R.id.ajs),
        };
        // Next loads new content through the TipView, close goes through onCloseClicked, and share
        // calls TipView.show with the TRIVIA_QUIZ category.
        nextButton.setOnClickListener(new TriviaNextClickListener(this, tipView));
        tipView.findViewById(R.id.ahj).setOnClickListener(new TriviaCloseClickListener(this));
        tipView.findViewById(R.id.ahs).setOnClickListener(new TriviaShareClickListener(tipView, context));

        // This must run last, because the callback fills the views found above; calling it earlier
        // would meet null fields.
        action.onContentReady(this);
    }

    /**
     * Logs the close and calls setTipEnabled(true) on the listener inherited from BaseTipCard.
     */
    final void onCloseClicked() {
        AnalyticsLogger.logEvent("DesktopTips_TriviaQuiz_CloseButton_Click");
        listener.setTipEnabled(true);
    }

    /**
     * Restores the unanswered look for a new question. Every array must hold at least
     * choiceTexts.length entries, or this loop throws.
     */
    public final void resetOptions() {
        resultViews[2].setAlpha(1f);
        // Resets the alpha and drops any running view animation on the third result view.
        resultViews[2].clearAnimation();
        for (int i = 0; i < this.choiceTexts.length; i++) {
            choiceTexts[i].setTextColor(Color.BLACK);
            optionRows[i].setBackgroundResource(R.drawable.le);
            optionFrames[i].setBackgroundResource(R.drawable.ct);
            optionBadges[i].setVisibility(View.INVISIBLE);
            optionStars[i].setVisibility(View.INVISIBLE);
        }
        // When the TipView reports no further content of this card's type, the next button is
        // hidden but still takes up layout space.
        if (!tipView.isTypeAvailable(this)) {
            this.nextButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void loadContent(TipContentCallback action, Runnable runnable) {
        // The CardExitRunnable handed over here calls action.onContentReady(this) when run; the
        // caller's runnable, the question width and 230L go to ViewSlideOut unchanged.
        ViewSlideOut.slideOutViews(this.questionText.getWidth(), 230L, new CardExitRunnable(this, action), runnable, new View[]{this.questionText, this.contentContainer2});
    }
}
