/*
 * Switches a guide card to its alternate button layout when either of two texts wraps. When run,
 * it checks both text views' line counts. If either has more than one line, it hides the first
 * layout, shows the second, styles both buttons from their IndexedLabel data and wires their
 * clicks back to the GuideCardBuilder. getLineCount reflects the text view's current layout, so
 * the check gives a meaningful answer only after the views have been laid out.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class LineCountCheckRunnable implements Runnable {

    private final GuideCardBuilder owner;
    private final TextView primaryText;
    private final TextView secondaryText;
    private final LinearLayout primaryLayout;
    private final LinearLayout secondaryLayout;
    private final TextView primaryButton;
    private final IndexedLabel primaryData;
    private final TextView secondaryButton;
    private final IndexedLabel secondaryData;

    @Override
    public final void run() {
        GuideCardBuilder guideCardBuilder = owner;
        TextView primaryTextView = primaryText;
        TextView secondaryTextView = secondaryText;
        LinearLayout primaryLayout = this.primaryLayout;
        LinearLayout secondaryLayout = this.secondaryLayout;
        TextView primaryButtonView = primaryButton;
        IndexedLabel primaryButtonData = primaryData;
        TextView secondaryButtonView = secondaryButton;
        IndexedLabel secondaryButtonData = secondaryData;
        // When both texts fit on one line, run leaves every view, visibility and listener
        // untouched.
        if (primaryTextView.getLineCount() > 1 || secondaryTextView.getLineCount() > 1) {
            primaryLayout.setVisibility(View.GONE);
            secondaryLayout.setVisibility(View.VISIBLE);
            GuideCardBuilder.applyStyle(primaryButtonView, primaryButtonData);
            // The primary button dismisses through onViewDismissed, passing the clicked view,
            // while the secondary button uses SecondaryTapListener.
            primaryButtonView.setOnClickListener(action -> guideCardBuilder.onViewDismissed(action));
            GuideCardBuilder.applyStyle(secondaryButtonView, secondaryButtonData);
            secondaryButtonView.setOnClickListener(new SecondaryTapListener(guideCardBuilder));
        }
    }

    LineCountCheckRunnable(GuideCardBuilder builder, TextView tv, TextView tv2, LinearLayout layout, LinearLayout layout2, TextView tv3, IndexedLabel label, TextView tv4, IndexedLabel label2) {
        owner = builder;
        primaryText = tv;
        secondaryText = tv2;
        primaryLayout = layout;
        secondaryLayout = layout2;
        primaryButton = tv3;
        primaryData = label;
        secondaryButton = tv4;
        secondaryData = label2;
    }
}
