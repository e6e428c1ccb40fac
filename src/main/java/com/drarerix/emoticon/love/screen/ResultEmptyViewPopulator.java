/*
 * Fills the empty result page with one or two module suggestions once run. It asks the empty view
 * to load items for kinds 2, 3 and 4 and then branches on how many items ended up in its list. One
 * item fills the single action container; two items fill two rows inside primaryRow. Either way,
 * the chosen views slide up into place, their click handlers are bound through bindClick with the
 * matching one-or-two flag, and one show event is logged per module.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.drarerix.emoticon.love.screen.resultpage.ResultEmptyView;

import java.util.HashMap;
import java.util.Map;

public final class ResultEmptyViewPopulator implements Runnable {
    private final ResultEmptyView emptyView;

    public ResultEmptyViewPopulator(ResultEmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public final void run() {
        ResultEmptyView emptyView = this.emptyView;
        // All three loads finish before items is read, so the branch below sees the final count.
        emptyView.loadItem(2);
        emptyView.loadItem(3);
        emptyView.loadItem(4);
        // Only counts of exactly one or two are handled; an empty list or more than two items
        // leaves every view hidden and logs nothing.
        if (emptyView.items.size() == 1) {
            ResultEmptyView.ResultItem item = emptyView.items.get(0);
            // Starts 90 dp below its resting place so the animation below can slide it up to 0.
            emptyView.actionContainer.setTranslationY(DisplayUtils2.dpToPx(90.0F));
            emptyView.actionContainer.setVisibility(View.VISIBLE);
            emptyView.actionIcon.setImageResource(item.iconRes);
            emptyView.summaryText.setText(item.text);
            emptyView.detailText.setText(item.actionRes);

            // false marks the single-module layout, so a later click logs Number as "One".
            emptyView.bindClick(emptyView.actionContainer, item.kind, false);
            emptyView.bindClick(emptyView.detailText, item.kind, false);

            emptyView.actionContainer.animate()
                    .translationY(0.0F)
                    .setDuration(500L)
                    .setStartDelay(350L)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();

            Map<String, String> data = new HashMap<>();
            data.put("Type", ResultEmptyView.featureNames[item.kind]);
            data.put("Number", "One");
            AnalyticsLogger.logEvent("OptimalPage_Module_Show", data);

        } else if (emptyView.items.size() == 2) {
            // The two-row block starts 150 dp low, further than the single container, then slides
            // to 0 with the same timing.
            emptyView.primaryRow.setTranslationY(DisplayUtils2.dpToPx(150.0F));
            emptyView.primaryRow.setVisibility(View.VISIBLE);

            // The item of kind 0 always goes into the first row
            ResultEmptyView.ResultItem firstItem;
            // When neither item is kind 0, the order is swapped: for loaded kinds [2, 3], kind 3
            // lands in the first row and kind 2 in the second.
            if (emptyView.items.get(0).kind == 0) {
                firstItem = emptyView.items.get(0);
            } else {
                firstItem = emptyView.items.get(1);
            }
            ResultEmptyView.ResultItem secondItem;
            if (emptyView.items.get(0).kind == 0) {
                secondItem = emptyView.items.get(1);
            } else {
                secondItem = emptyView.items.get(0);
            }
            emptyView.firstIcon.setImageResource(firstItem.iconRes);
            emptyView.firstLabel.setText(firstItem.text);
            emptyView.secondLabel.setText(firstItem.subText);
            emptyView.thirdLabel.setText(firstItem.actionRes);

            // secondRow and thirdRow are the clickable rows for the first and second item;
            // primaryRow only wraps them for the animation.
            emptyView.bindClick(emptyView.secondRow, firstItem.kind, true);

            emptyView.secondIcon.setImageResource(secondItem.iconRes);
            emptyView.fourthLabel.setText(secondItem.text);
            emptyView.fifthLabel.setText(secondItem.subText);
            emptyView.sixthLabel.setText(secondItem.actionRes);

            emptyView.bindClick(emptyView.thirdRow, secondItem.kind, true);

            // The 350 ms delay and 500 ms duration match the single-module branch, so both layouts
            // appear with the same timing.
            emptyView.primaryRow.animate()
                    .translationY(0.0F)
                    .setDuration(500L)
                    .setStartDelay(350L)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();


            // Each of the two modules gets its own show event, both tagged "Two".
            Map<String, String> data = new HashMap<>();
            data.put("Type", ResultEmptyView.featureNames[firstItem.kind]);
            data.put("Number", "Two");
            AnalyticsLogger.logEvent("OptimalPage_Module_Show", data);

            data = new HashMap<>();
            data.put("Type", ResultEmptyView.featureNames[secondItem.kind]);
            data.put("Number", "Two");
            AnalyticsLogger.logEvent("OptimalPage_Module_Show", data);
        }
    }

}
