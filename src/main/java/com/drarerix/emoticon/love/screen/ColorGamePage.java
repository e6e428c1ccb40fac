/*
 * Card for the color game: it holds six choice buttons in a grid, lays out however many a
 * ColorGame made visible, and checks taps against correctIndex. setupIntroContainer inflates the
 * buttons and wires one shared click handler; ColorGame.onContentReady then styles them, sets
 * correctIndex and calls playGame. A correct tap reports success and calls refreshData, while a
 * wrong one reports failure, vibrates and shakes the tapped button. loadContent slides the grid
 * out and passes a ShowTask that, when run, hands the page to the given TipContentCallback.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.support.v7.widget.GridLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public final class ColorGamePage extends GameContentCard {
    private GridLayout grid;

    /**
     * Filled by setupIntroContainer; the order 1..6 is the index order used for both ColorGame's
     * choices and correctIndex.
     */
    TextView choice1, choice2, choice3, choice4, choice5, choice6;

    /**
     * Set by ColorGame before playGame and compared with the tapped button's index on every click.
     */
    int correctIndex;

    public ColorGamePage(TipListener tipHost) {
        super(tipHost);
    }

    public final void playGame() {
        TextView[] choiceViews = new TextView[] {
                choice1, choice2, choice3, choice4, choice5, choice6
        };
        // Counts the leading visible buttons; ColorGame shows a prefix of the six, so this equals
        // the number of choices.
        int count = 0;
        while (count < 6 && choiceViews[count].getVisibility() == View.VISIBLE) {
            count++;
        }
        // Clears the grid first because every button is re-added below with fresh LayoutParams for
        // the new count.
        this.grid.removeAllViews();
        GridLayout.Spec row;
        GridLayout.Spec column;
        // A count of 0 or 1 falls to default and leaves the grid empty, since the views were
        // already removed.
        switch (count) {
            case 2:
            case 3:
                this.grid.setColumnCount(1);
                // One column with one row per button, a 10dp gap below every button but the last,
                // and larger text for fewer buttons: 24sp for two, 22sp for three.
                this.grid.setRowCount(count);
                for (int i = 0; i < count; i++) {
                    row = GridLayout.spec(i);
                    column = GridLayout.spec(0);
                    GridLayout.LayoutParams param = new GridLayout.LayoutParams(row, column);
                    param.height = 0;
                    param.width = 0;
                    if (i < count - 1) {
                        param.bottomMargin = DisplayUtils2.dpToPx(10);
                    }
                    choiceViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            (count == 2 ? 24f : 22f));
                    this.grid.addView(choiceViews[i], param);
                }
                break;
            case 5:
            case 6:
                // Two columns by three rows: button i goes to row i/2, column i%2, so i = 3 lands
                // at row 1, column 1; with five buttons the cell at row 2, column 1 stays empty.
                this.grid.setColumnCount(2);
                this.grid.setRowCount(3);
                for (int i = 0; i < count; i++) {
                    row = GridLayout.spec(i / 2);
                    column = GridLayout.spec(i % 2);
                    GridLayout.LayoutParams param = new GridLayout.LayoutParams(row, column);
                    param.height = 0;
                    param.width = 0;
                    // Left-column cells get a 10dp right margin and every row after the first a
                    // 10dp top margin, so gaps sit only between cells.
                    if (i / 2 == 0) {
                        if (i % 2 == 0) {
                            param.rightMargin = DisplayUtils2.dpToPx(10);
                        }
                    } else {
                        if (i % 2 == 0) {
                            param.topMargin = DisplayUtils2.dpToPx(10);
                            param.rightMargin = DisplayUtils2.dpToPx(10);
                        } else {
                            param.topMargin = DisplayUtils2.dpToPx(10);
                        }
                    }
                    choiceViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                    this.grid.addView(choiceViews[i], param);
                }
                break;
            case 4:
                // Same placement and margins as the five and six case, but in a two by two grid.
                this.grid.setColumnCount(2);
                this.grid.setRowCount(2);
                for (int i = 0; i < count; i++) {
                    row = GridLayout.spec(i / 2);
                    column = GridLayout.spec(i % 2);
                    GridLayout.LayoutParams param = new GridLayout.LayoutParams(row, column);
                    param.height = 0;
                    param.width = 0;
                    if (i / 2 == 0) {
                        if (i % 2 == 0) {
                            param.rightMargin = DisplayUtils2.dpToPx(10);
                        }
                    } else {
                        if (i % 2 == 0) {
                            param.topMargin = DisplayUtils2.dpToPx(10);
                            param.rightMargin = DisplayUtils2.dpToPx(10);
                        } else {
                            param.topMargin = DisplayUtils2.dpToPx(10);
                        }
                    }
                    choiceViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                    this.grid.addView(choiceViews[i], param);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected final TipTypes.TipEntrance getGameType() {
        return TipTypes.TipEntrance.COLOR;
    }

    @Override
    protected final void setupIntroContainer(final RelativeLayout container) {
        // With a non-null root, inflate attaches the layout to container and returns container, so
        // the lookups below search it.
        View view = LayoutInflater.from(this.context).inflate(R.layout.ht, container);

        this.grid = view.findViewById(R.id.ahk);
        choice1 = view.findViewById(R.id.ahl);
        choice2 = view.findViewById(R.id.ahm);
        choice3 = view.findViewById(R.id.ahn);
        choice4 = view.findViewById(R.id.aho);
        choice5 = view.findViewById(R.id.ahp);
        choice6 = view.findViewById(R.id.ahq);

        final View[] choices =  new View[] {
                choice1, choice2, choice3, choice4, choice5, choice6
        };

        // One animator is shared by all six buttons: it runs 0 to 1000 over 200 ms, and
        // ShakeListener repeats its pattern every 200 values, giving five wiggles that end at
        // offset zero.
        final ValueAnimator shakeAnimator = ValueAnimator.ofInt(0, 1000);
        shakeAnimator.setDuration(200);
        final float shakeDistance = (float) DisplayUtils2.dpToPx(4);
        View.OnClickListener clickListener = v -> {
            List<View> choiceViews = Arrays.asList(choices);
            // Maps the tapped view to 0..5 in the same order ColorGame used.
            int userChoice = choiceViews.indexOf(v);
            if (userChoice == correctIndex) {
                onCorrectAnswer();

                refreshData();
            } else {
                onWrongAnswer();

                vibrator.vibrate(90);
                // Stops any shake in progress and drops its listener so only the newly tapped
                // button moves.
                shakeAnimator.cancel();
                shakeAnimator.removeAllUpdateListeners();
                // The padding at tap time is the rest position the shake oscillates around.
                final int originalPaddingStart = v.getPaddingLeft();
                final int originalPaddingEnd = v.getPaddingRight();
                shakeAnimator.addUpdateListener(new ShakeListener(shakeDistance, v, originalPaddingStart, originalPaddingEnd));
                shakeAnimator.start();
            }
        };
        // The same handler serves all six buttons; the view argument tells them apart.
        for (int i = 0; i < 6; i++) {
            choices[i].setOnClickListener(clickListener);
        }
    }

    @Override
    protected final void setupStartContainer(final RelativeLayout container) {
        LayoutInflater.from(this.context).inflate(R.layout.h2, container);
        // Sample buttons for the start screen: the first shows the blue label on the blue swatch
        // color, the second the yellow label on the red swatch color.
        TextView blueDesc2 = container.findViewById(R.id.agc);
        TextView redDesc2 = container.findViewById(R.id.agd);
        blueDesc2.setText(ColorGame.ColorName.BLUE.getLabel());
        redDesc2.setText(ColorGame.ColorName.YELLOW.getLabel());

        blueDesc2.getBackground().setColorFilter(ColorGame.ColorSwatch.BLUE.background, PorterDuff.Mode.SRC_OVER);
        redDesc2.getBackground().setColorFilter(ColorGame.ColorSwatch.RED.background, PorterDuff.Mode.SRC_OVER);
    }

    @Override
    protected final void playResultAnimation(ObjectAnimator scaleX, ObjectAnimator scaleY,
                                             AnimatorListenerAdapter listener) {
        // The grid fades in over 200 ms alongside the caller's scale animators; the listener is on
        // the set, so it fires once all three have ended.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(grid, "alpha", 0, 1);
        alpha.setDuration(200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(listener);
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.start();
    }

    /**
     * Lets the action fill this card with its content.
     */
    @Override
    protected final void bindModel(TipContentCallback action) {
        action.onContentReady(this);
    }

    @Override
    public final void loadContent(final TipContentCallback action, Runnable onCompleteAction) {
        // Slides the grid out by 20dp with a time argument of 120; ShowTask holds the action's
        // onContentReady until ViewSlideOut runs it.
        ViewSlideOut.slideOutViews(
                DisplayUtils2.dpToPx(20),
                100L + (20 * 1),
                new ShowTask(this, action),
                onCompleteAction,
                grid);
    }
}
