/*
 * Result-page dialog that promotes a mini game, with basketball as the only type. onCreateView
 * chooses the background and animation by whether the game has been played, clears the stored show
 * keys, logs a show event and registers with DialogManager. Tapping the root starts the game and
 * sets returnedFromGame, which onStart turns into a dismissal. The close button and
 * onMonitorUpdate set dismissSource before dismissing, and onDismiss posts a bus event,
 * unregisters the dialog and logs that source.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravoria.gamecenter.Game;
import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

public final class GameResultDialog extends ChargeDialogFragment {
    /**
     * Set in onCreateView; read by the click listener, findGame callers and buildStatLabel.
     */
    GameType gameType;
    /**
     * Set when a game is launched from this dialog; onStart consumes it once and dismisses.
     */
    boolean returnedFromGame;
    /**
     * Close type logged in onDismiss; it stays null when the dialog is dismissed by anything other
     * than the close button or onMonitorUpdate.
     */
    String dismissSource;

    private ViewGroup rootView;
    private LottieAnimationView animationView;
    private AnimatorSet animatorSet;

    public static void resetShowCount(GameType gameType) {
        // Writes zero under the type's show key, the same key onCreateView removes when the dialog
        // appears.
        PrefsManager.getInstance(AppContext2.gamePrefs).putInt(gameType.prefKey, 0);
    }

    public static void resetBasketballCountIfNotPlayed() {
        // A last play time of -1 or lower means the game was never played; only then is the
        // basketball count reset.
        if (GameEventLogger.getLastPlayTime(findGame(GameType.BASKETBALL)) <= -1L) {
            PrefsManager.getInstance(AppContext2.gamePrefs).putInt(GameType.BASKETBALL.prefKey + "_COUNT", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.k0, container, false);
        rootView.findViewById(R.id.ap8).setOnClickListener(new CloseClickListener2(this));
        // The type is fixed to basketball here, so the switch below always takes the basketball
        // branch.
        gameType = GameType.BASKETBALL;

        if (gameType != null) {
            switch (gameType) {
                case BASKETBALL:
                    rootView.setOnClickListener(new GameClickListener(this));
                    animationView = rootView.findViewById(R.id.ap7);
                    animationView.setVisibility(View.VISIBLE);
                    // A last play time above -1 means the game has been played: that case sets a
                    // different background, pushes the animation down 52dp and loads the played
                    // animation and its image folder before playing. Otherwise the layout's own
                    // animation plays on the default background.
                    if (GameEventLogger.getLastPlayTime(findGame(gameType)) > -1L) {
                        rootView.setBackgroundResource(R.drawable.a9k);
                        ((ViewGroup.MarginLayoutParams) animationView.getLayoutParams()).topMargin = DisplayUtils2.dpToPx(52.0f);
                        animationView.requestLayout();
                        animationView.setAnimation("lottie/game_promotion_basketball_played.json");
                        animationView.setImageAssetsFolder("lottie/game_promotion_basketball_played/");
                        animationView.playAnimation();
                    } else {
                        rootView.setBackgroundResource(R.drawable.a9i);
                        animationView.playAnimation();
                    }
                    break;
                default:
                    break;
            }

            if (gameType != null) {
                // Both the show flag and the count are removed as the dialog appears, so
                // buildStatLabel below reads the default count 0 and the show label ends in 0.
                PrefsManager.getInstance(AppContext2.gamePrefs).remove(gameType.prefKey);
                PrefsManager.getInstance(AppContext2.gamePrefs).remove(gameType.prefKey + "_COUNT");
                PrefsManager.getInstance(AppContext2.gamePrefs).putString("PREF_KEY_LAST_GAME_SHOWN_IN_RESULT_PAGE", gameType.prefKey);

                AnalyticsLogger.logEvent("Resultpage_Game_Show", true, new String[]{"Game", buildStatLabel()});
            }
            // Registers this dialog by name; the reporter logs a conflict event with this dialog's
            // name and the list of names it is handed.
            DialogManager.show("GameResultPageDialog", new DialogManager.DialogDisplayConflictReporter() {
                @Override
                public void report(String currentDialogName, List<String> showingDialogs) {
                    AnalyticsLogger.logEvent("Launcher_PopUp_Conflict", true, new String[]{"DialogWillShow", currentDialogName,
                            "DialogsShowing", showingDialogs.toString()});
                }
            });
        } else {
            dismissAllowingStateLoss();
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before dismissing, so a later restart does not dismiss again.
        if (returnedFromGame) {
            returnedFromGame = false;
            dismissAllowingStateLoss();
        }
    }

    /**
     * Maps a game type to its id ("1" for basketball) and scans Game.getGames() in order for the
     * first match; returns null for a null type, an unmapped type, or when no game has that id.
     */
    static Game findGame(GameType gameType) {
        Game game = null;
        if (gameType != null) {
            String gameId = null;

            switch (gameType) {
                case BASKETBALL:
                    gameId = "1";
                    break;
                default:
                    break;
            }

            if (!TextUtils.isEmpty(gameId)) {
                for (Game g : Game.getGames()) {
                    if (g.id.equals(gameId)) {
                        game = g;
                        break;
                    }
                }
            }
        }

        return game;
    }

    @Override
    public void onMonitorUpdate() {
        // Sets "Home" as the source so the close event records this path.
        dismissSource = "Home";
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // After the superclass dismissal, posts the dismiss event, unregisters the name used in
        // onCreateView and logs the close type.
        EventBus.post("GAME_RESULT_PAGE_DIALOG_DISMISS");
        DialogManager.unregister("GameResultPageDialog");
        AnalyticsLogger.logEvent("Resultpage_Game_Close", new String[]{"Type", dismissSource});

        // animatorSet may be null, so it is checked before cancel.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Builds the stat label from play state and stored count: never played with count 3 gives
     * "Basketball_NoPlay_3", while played with count 7 gives "Basketball_Played_other", since
     * counts above 5 become "other". gameType must be non-null, because both the switch and the
     * key lookup use it.
     */
    String buildStatLabel() {
        String label = null;
        switch (gameType) {
            case BASKETBALL:
                if (GameEventLogger.getLastPlayTime(findGame(gameType)) > -1L) {
                    label = "Basketball_Played_";
                } else {
                    label = "Basketball_NoPlay_";
                }
                break;
            default:
                break;
        }
        int times = PrefsManager.getInstance(AppContext2.gamePrefs).getInt(gameType.prefKey + "_COUNT", 0);
        return times > 5 ? label + "other" : label + times;
    }

    public enum GameType {
        /**
         * Each type carries its base preference key; the count key appends "_COUNT" to it.
         */
        BASKETBALL("PREF_KEY_GAME_SHOWN_BASKETBALL");

        String prefKey;

        GameType(String prefKey) {
            this.prefKey = prefKey;
        }
    }
}
