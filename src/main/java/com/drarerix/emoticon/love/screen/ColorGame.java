/*
 * Builds one round of a color-word matching game and paints it onto a ColorGamePage. The
 * constructor shuffles the eight swatches and keeps the first numRows. Every kept swatch gets its
 * own name as its label, except the one at a random correctIndex, which gets the name of a color
 * not on screen. When the page is ready, onContentReady styles up to six buttons from that list,
 * hides the rest, copies correctIndex to the page and calls playGame to lay them out. The list and
 * correctIndex are set only in the constructor, so each instance holds exactly one round.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class ColorGame implements TipContentCallback {

    /**
     * Pairs a swatch with the label shown on it; the two name different colors only for the
     * correct choice.
     */
    public static final class ColorChoice {
        public ColorSwatch color;
        public ColorName description;

        private ColorChoice(ColorSwatch color, ColorName description) {
            this.color = color;
            this.description = description;
        }
    }

    /**
     * Enum for colors that appear in the {@link ColorGame}.
     */
    public enum ColorSwatch {
        // Order must match ColorName: ColorGame#createChoices looks up labels by ordinal
        BLUE(0xFF3259D0, 0xFFFFFFFF),
        GREEN(0xFF44B244, 0xFFFFFFFF),
        YELLOW(0xFFE9CC08, 0xFFFFFFFF),
        RED(0xFFE84C4C, 0xFFFFFFFF),
        ORANGE(0xFFF48922, 0xFFFFFFFF),
        PINK(0xFFEA548F, 0xFFFFFFFF),
        BLACK(0xFF1F1F1F, 0xFFFFFFFF),
        WHITE(0xFFFFFFFF, 0xFF323232);

        /**
         * ARGB colors: background fills the button and textColor draws its label; only WHITE has a
         * text color other than white.
         */
        int background;
        int textColor;

        ColorSwatch(int background, int textColor) {
            this.background = background;
            this.textColor = textColor;
        }
    }

    public enum ColorName {
        BLUE(R.string.a18),
        GREEN(R.string.a19),
        YELLOW(R.string.a1f),
        RED(R.string.a1d),
        ORANGE(R.string.a1b),
        PINK(R.string.a1c),
        BLACK(R.string.a17),
        WHITE(R.string.a1e);

        private int labelRes;

        ColorName(int labelRes) {
            this.labelRes = labelRes;
        }

        /**
         * Looked up through the application context on every call rather than cached.
         */
        public final String getLabel() {
            return MainApplication.getAppContext().getString(labelRes);
        }
    }

    /**
     * Built once in the constructor; its size decides how many buttons onContentReady shows.
     */
    private final List<ColorChoice> choices;
    /**
     * Assigned inside createChoices as a side effect, so it is set as soon as the constructor
     * returns and lies in [0, numRows).
     */
    private int correctIndex;

    public ColorGame(int numRows) {
        this.choices = createChoices(numRows);
    }

    @Override
    public final void onContentReady(BaseTipCard page) {
        ColorGamePage gamePage = (ColorGamePage) page;
        TextView[] choiceViews = new TextView[] {
                gamePage.choice1,
                gamePage.choice2,
                gamePage.choice3,
                gamePage.choice4,
                gamePage.choice5,
                gamePage.choice6
        };
        // Six is the number of button views on the page: slots past choices.size() become
        // INVISIBLE, and choices beyond six would never be shown.
        for (int i = 0; i < 6; i++) {
            if (i < choices.size()) {
                choiceViews[i].setVisibility(View.VISIBLE);
                TextView choiceView = choiceViews[i];
                ColorChoice choice = choices.get(i);
                // A fresh two-state background is built for each button because every button has
                // its own colors.
                ArgbEvaluator evaluator = new ArgbEvaluator();
                StateListDrawable background = new StateListDrawable();
                GradientDrawable normal = new GradientDrawable();
                normal.setShape(GradientDrawable.RECTANGLE);
                normal.setCornerRadius(DisplayUtils2.dpToPx(7));
                normal.setColor(choice.color.background);
                // pressed state: the color blended towards translucent black
                GradientDrawable pressed = new GradientDrawable();
                pressed.setShape(GradientDrawable.RECTANGLE);
                pressed.setCornerRadius(DisplayUtils2.dpToPx(7));
                // Alpha is interpolated too: 30% of the way from 0xFF to 0x88 gives about 0xDB, so
                // the pressed color is slightly translucent as well as darker.
                pressed.setColor((Integer) evaluator.evaluate(0.3f, choice.color.background, 0x88000000));
                // white buttons get a light grey outline
                if (choice.color.background == ColorSwatch.WHITE.background) {
                    normal.setStroke(DisplayUtils2.dpToPx(1), 0xFFE1E1E1);
                    pressed.setStroke(DisplayUtils2.dpToPx(1), 0xFFE1E1E1);
                }
                // StateListDrawable uses the first state set that matches, and the empty set
                // matches everything, so the pressed entry must be added before the default or it
                // would never show.
                background.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
                background.addState(new int[0], normal);
                choiceView.setBackground(background);
                choiceView.setTextColor(choice.color.textColor);
                choiceView.setText(choice.description.getLabel());
            } else {
                choiceViews[i].setVisibility(View.INVISIBLE);
            }
        }
        // Copied before playGame so taps on the newly laid-out buttons are checked against this
        // round's answer.
        gamePage.correctIndex = correctIndex;
        gamePage.playGame();
    }

    /**
     * Returns a list of {@link ColorChoice}, representing the ColorGame object.
     *
     * @param numChoices the number of options to present on the screen.
     */
    private List<ColorChoice> createChoices(int numChoices) {
        // numChoices must be between 1 and 7: nextInt needs a positive bound, and at eight no
        // unused label is left, so nextInt(availableLabels.size()) would get 0 and throw.
        Random random = new Random();

        // 1. pick an ordering of colors to use
        List<ColorSwatch> colors = new ArrayList<>(Arrays.asList(ColorSwatch.values()));
        Collections.shuffle(colors, random);

        // 2. pick a winner
        this.correctIndex = random.nextInt(numChoices); // 0 based array

        // 3. create the ColorChoices
        List<ColorChoice> colorChoices = new ArrayList<>(numChoices);
        ColorName[] labels = ColorName.values();

        // labels of colors not shown on the screen
        List<ColorName> availableLabels = new ArrayList<>(Arrays.asList(labels));
        // Removes, by ordinal, the label of each displayed swatch; with numChoices 4, four of the
        // eight labels remain, all naming colors absent from the screen.
        for (int i = 0; i < numChoices; i++) {
            availableLabels.remove(labels[colors.get(i).ordinal()]);
        }

        // construct the color choices
        for (int i = 0; i < numChoices; i++) {
            ColorSwatch color = colors.get(i);
            if (i == correctIndex) {
                // pick a random description to be the correct answer
                int pick = random.nextInt(availableLabels.size());
                // Because only off-screen names remain, this button's label never names a color
                // visible anywhere in the round.
                ColorName description = availableLabels.get(pick);

                colorChoices.add(new ColorChoice(color, description));
            } else {
                 // Every other button gets the label of its own color, found through the shared
                 // ordinal order.
                 ColorName description = labels[color.ordinal()];
                colorChoices.add(new ColorChoice(color, description));
            }
        }
        return colorChoices;
    }

    @Override
    public final String toString() {
        // Debug listing of each choice, with the correct one suffixed by a check mark.
        StringBuilder buff = new StringBuilder();
        buff.append("ColorGame:\n");
        for (int i = 0; i < this.choices.size(); i++) {
            ColorChoice choice = choices.get(i);
            buff.append("  color ").append(choice.color)
                    .append(" with description ").append(choice.description)
                    .append(i == correctIndex ? " [\u2713]\n" : "\n");
        }
        return buff.toString();
    }
}
