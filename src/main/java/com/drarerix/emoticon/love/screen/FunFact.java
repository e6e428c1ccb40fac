/*
 * Holds one fun-fact string parsed from a map and, as a TipContentCallback, fills a FunFactCard
 * with it plus random vote counts. parseFunFacts builds the list from the "FunFacts" entry.
 * onContentReady writes the text, hides the card's result layouts, stores fresh counts on the card
 * and ends by calling refreshButtons.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class FunFact implements TipContentCallback {
    /**
     * Shared by every instance; randomInRange draws from it.
     */
    private static Random random;
    public String fact;

    static {
        random = new Random();
    }

    /**
     * Returns an empty list when the "FunFacts" list is absent; an entry that throws while being
     * read is logged and skipped, so the result can be shorter than the source.
     */
    static List<FunFact> parseFunFacts(Map<String, ?> map) {
        ArrayList arrayList;
        List<?> list = ScreenRecord.getList(map, "FunFacts");
        if (list != null) {
            arrayList = new ArrayList(list.size());
            for (Object o : list) {
                try {
                    FunFact funFact = new FunFact();
                    funFact.fact = JsonStrings.getString((Map) o);
                    arrayList.add(funFact);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        } else {
            arrayList = new ArrayList();
        }
        return arrayList;
    }

    @Override // com.drarerix.emoticon.love.screen.TipContentCallback
    public final void onContentReady(BaseTipCard tipCard) {
        FunFactCard funFactCard = (FunFactCard) tipCard;
        funFactCard.factText.setText(this.fact);
        // Both result layouts start INVISIBLE, not GONE, so their space stays reserved until a
        // vote reveals one.
        funFactCard.funLayout.setVisibility(View.INVISIBLE);
        funFactCard.boringLayout.setVisibility(View.INVISIBLE);
        // Fun count falls in 1000..4999 and boring in 300..999, so the fun side always shows the
        // larger number.
        int randomInRange = randomInRange(1000, 5000);
        int randomInRange2 = randomInRange(300, 1000);
        // Counts are kept on the card because animateReveal counts up to the chosen one when a
        // vote is made.
        funFactCard.funCount = randomInRange;
        funFactCard.boringCount = randomInRange2;
        // Groups thousands with the locale's separator, e.g. 4321 shows as 4,321 in English
        // locales.
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
        String format = decimalFormat.format(randomInRange);
        String format2 = decimalFormat.format(randomInRange2);
        funFactCard.funCountView.setText(format);
        funFactCard.boringCountView.setText(format2);
        funFactCard.refreshButtons();
    }

    /**
     * Result lies in [i, i2) because nextInt excludes its bound, so randomInRange(300, 1000) gives
     * 300..999; i2 must exceed i or nextInt throws.
     */
    private static int randomInRange(int i, int i2) {
        return random.nextInt(i2 - i) + i;
    }

    @Override
    public final String toString() {
        return "Fun fact: " + this.fact;
    }
}
