/*
 * Holds one would-you-rather question and fills a WouldYouRatherCard with it. parseList builds the
 * questions from the WouldYouRather list in a parsed map. onContentReady, called once a card is
 * bound, writes both choice texts, gives each percent view a pair of rounded percentages and
 * resets the card.
 */
package com.drarerix.emoticon.love.screen;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.desktoptips.content.RaceLampNumTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class WouldYouRatherData implements TipContentCallback {
    public int choiceANumber;
    public String choiceADescription;
    public String choiceBDescription;
    public int choiceBNumber;

    /**
     * A missing list yields an empty list. An entry that throws while being read, such as one that
     * is not a Map, is logged and skipped, and getInt is given 0 as its default for Number.
     */
    static List<WouldYouRatherData> parseList(Map<String, ?> data) {
        List<WouldYouRatherData> retList;
        List topLevelListDefault = ScreenRecord.getList(data, "WouldYouRather");
        if (topLevelListDefault != null) {
            retList = new ArrayList(topLevelListDefault.size());
            for (Object obj : topLevelListDefault) {
                try {
                    Map<String, ?> current = (Map) obj;
                    WouldYouRatherData ratherData = new WouldYouRatherData();
                    Map choiceAMap = ScreenRecord.getMap(current, "ChoiceA");
                    ratherData.choiceADescription = JsonStrings.getString(choiceAMap, "Description");
                    ratherData.choiceANumber = ScreenRecord.getInt(choiceAMap, 0, new String[]{"Number"});
                    Map choiceBMap = ScreenRecord.getMap(current, "ChoiceB");
                    ratherData.choiceBDescription = JsonStrings.getString(choiceBMap, "Description");
                    ratherData.choiceBNumber = ScreenRecord.getInt(choiceBMap, 0, new String[]{"Number"});
                    retList.add(ratherData);
                } catch (Exception exception) {
                    ThrowableExtension.printStackTrace(exception);
                }
            }
        } else {
            retList = new ArrayList();
        }
        return retList;
    }

    @Override
    public final void onContentReady(BaseTipCard baseTipCard) {
        float percentA;
        WouldYouRatherCard card = (WouldYouRatherCard) baseTipCard;
        card.leftChoiceText.setText(this.choiceADescription);
        card.rightChoiceText.setText(this.choiceBDescription);
        RaceLampNumTextView leftPercent = card.leftPercentView;
        RaceLampNumTextView rightPercent = card.rightPercentView;
        int choiceA = 3;
        int choiceB = 7;
        // When both counts are 0 this gives NaN; every comparison then fails, the middle branch
        // runs, and Math.round(NaN) makes all four percents 0.
        float totalRatio = ((float) this.choiceANumber) / ((float) (this.choiceANumber + this.choiceBNumber));
        // The second value of each pair is held to 30 or 70 when A's real share is outside
        // 30%–70%. A=20, B=80 gives left (20, 30) and right (80, 70); A=90, B=10 gives (90, 70)
        // and (10, 30); A=40, B=60 gives (40, 40) and (60, 60).
        if (totalRatio < 0.3f) {
            percentA = (float) this.choiceANumber;
        } else if (totalRatio > 0.7f) {
            choiceB = 3;
            choiceA = 7;
            percentA = (float) this.choiceANumber;
        } else {
            choiceA = this.choiceANumber;
            percentA = (float) this.choiceANumber;
            choiceB = this.choiceBNumber;
        }
        leftPercent.setPercents(Math.round((100.0f * percentA) / (((float) this.choiceANumber) + ((float) this.choiceBNumber))), Math.round((((float) choiceA) * 100.0f) / (((float) choiceA) + ((float) choiceB))));
        rightPercent.setPercents(Math.round((((float) this.choiceBNumber) * 100.0f) / (((float) this.choiceANumber) + ((float) this.choiceBNumber))), Math.round((((float) choiceB) * 100.0f) / (((float) choiceB) + ((float) choiceA))));
        // Puts the card back into its unanswered state for this question.
        card.resetState();
    }

    @Override
    public final String toString() {
        return "Would-you-rather: " + this.choiceADescription + " | " + this.choiceBDescription;
    }
}
