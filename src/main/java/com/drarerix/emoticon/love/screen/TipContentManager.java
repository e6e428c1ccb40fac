/*
 * Serves fun facts, would-you-rather topics and trivia from lists parsed out of ConfigHolder's
 * config map, and refills them whenever the desktop_tips_content_config_change event arrives. Each
 * list has a read position saved in preferences, so progress survives restarts and is shared by
 * every instance. Callers check hasMore* before next*, which advances and saves the position. List
 * swaps and next* calls hold this object's lock.
 */
package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Controller, responsible for preparing the items to show
 */
public class TipContentManager implements ResultListener {
    public static final String TAG = TipContentManager.class.getSimpleName();

    private final List<FunFact> funFacts = new ArrayList<>();
    private final List<WouldYouRatherData> wouldYouRather = new ArrayList<>();
    private final List<TriviaQuiz> triviaQuiz = new ArrayList<>();
    /**
     * Counts color-game rounds; TipView.createCallback reads and increments it to set the number
     * of choices.
     */
    int colorCounter;

    static TipContentCallback createArithmeticCallback() {
        return new ArithmeticGame();
    }

    /**
     * Initialize from the configuration.
     */
    public TipContentManager() {
        EventBus.addObserver("desktop_tips_content_config_change", this);
        loadContent(ConfigHolder.getInstance().configMap);
    }

    /**
     * Check whether can serve more FunFact.
     */
    public final boolean hasMoreFunFacts() {
        return hasNextIndex("desktop_tips_content_fun_fact_index", funFacts.size());
    }

    /**
     * Check whether can serve more topic.
     */
    public final boolean hasMoreWouldYouRather() {
        return hasNextIndex("desktop_tips_content_would_you_rather_index", wouldYouRather.size());
    }

    /**
     * Check whether can serve more trivia.
     */
    public final boolean hasMoreTrivia() {
        return hasNextIndex("desktop_tips_content_trivia_quiz_index", triviaQuiz.size());
    }

    /**
     * MUST call `hasMoreFunFacts()` first.
     */
    public final synchronized FunFact nextFunFact() {
        int index = advanceIndex("desktop_tips_content_fun_fact_index", funFacts.size());
        return funFacts.get(index);
    }

    /**
     * MUST call `hasMoreWouldYouRather()` first.
     */
    public final synchronized WouldYouRatherData nextWouldYouRather() {
        int index = advanceIndex("desktop_tips_content_would_you_rather_index", wouldYouRather.size());
        return wouldYouRather.get(index);
    }

    /**
     * MUST call `hasMoreTrivia()` first.
     */
    public final synchronized TriviaQuiz nextTrivia() {
        int index = advanceIndex("desktop_tips_content_trivia_quiz_index", triviaQuiz.size());
        return triviaQuiz.get(index);
    }

    private static boolean hasNextIndex(String prefKey, int count) {
        PrefsManager mgr = PrefsManager.getInstance(AppContext2.context);
        // -1 means nothing has been served yet. With 3 items, -1, 0 and 1 give true and 2 gives
        // false, so exactly three items are served; an empty list gives false at once.
        int index = mgr.getInt(prefKey, -1);
        return index < count - 1;
    }

    // Moves to the next index, wrapping back to 0 after the last item.
    private static int advanceIndex(String prefKey, int count) {
        PrefsManager mgr = PrefsManager.getInstance(AppContext2.context);
        int index = mgr.getInt(prefKey, -1);
        // A stored index at or past the last slot, for example after a reload shortened the list,
        // restarts from 0.
        if (index == -1 || index >= count - 1) {
            index = -1;
        }
        int newIndex = index + 1;
        mgr.putInt(prefKey, newIndex);
        // Logged when the last item is served; the event's Type value is the preference key.
        if (newIndex == count - 1) {
            AnalyticsLogger.logEvent("DesktopTips_Content_CompletelyShow", "Type", prefKey);
        }
        // With an empty list this returns 0 and the caller's get(0) throws, which the hasMore*
        // check prevents.
        return newIndex;
    }

    /**
     * Initialize the FunFact and topic message content.
     */
    private void loadContent(Map<String, ?> map) {
        // Parsed outside the lock so only the swap below blocks readers.
        List<FunFact> funFactList = FunFact.parseFunFacts(map);
        List<WouldYouRatherData> wouldYouRatherList = WouldYouRatherData.parseList(map);
        List<TriviaQuiz> triviaQuizList = TriviaQuiz.parseTriviaQuizzes(map);
        synchronized (TipContentManager.this) {
            funFacts.clear();
            wouldYouRather.clear();
            triviaQuiz.clear();
            funFacts.addAll(funFactList);
            wouldYouRather.addAll(wouldYouRatherList);
            triviaQuiz.addAll(triviaQuizList);
        }
    }

    @Override
    public final void onResult(String action, ScreenResult result) {
        // Any result for the observed event re-reads the whole config map and replaces all three
        // lists.
        loadContent(ConfigHolder.getInstance().configMap);
    }
}
