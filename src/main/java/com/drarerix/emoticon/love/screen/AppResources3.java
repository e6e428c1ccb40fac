package com.drarerix.emoticon.love.screen;

/**
 * The styleable attribute sets of the app's custom views, by the names their code uses.
 */
public final class AppResources3 {
    private AppResources3() {
    }

    public static final class StyleableAttrs {
        public static final int[] PredictedBubbleTextView = R.styleable.PredictedBubbleTextView;
        public static final int[] AllAppsScaleLinearLayout = R.styleable.AllAppsScaleLinearLayout;
        public static final int[] RatioAttr = R.styleable.RatioAttr;
        public static final int[] NoPaddingTextView = R.styleable.NoPaddingTextView;
        public static final int[] PageIndicator = R.styleable.PageIndicator;
        public static final int[] FixedRatioLayout = R.styleable.FixedRatioLayout;
        public static final int[] PercentageProgressView = R.styleable.PercentageProgressView;
        public static final int[] FallScene = R.styleable.FallScene;

        private StyleableAttrs() {
        }
    }

    public static final class Styleable {
        public static final int[] RatioAttr = R.styleable.RatioAttr;

        private Styleable() {
        }
    }
}
