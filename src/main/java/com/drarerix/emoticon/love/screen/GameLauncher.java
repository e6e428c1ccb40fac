/*
 * Routes a game launch to the screen for that game and logs analytics about the open and its ads.
 * startGame first calls the optional listener's onBeforeLaunch hook, then branches on game.id.
 * "lucky" and "fall-master" start in-app intents and remember the game and open time. Any other id
 * is parsed as a number and opened through FeastActivity, with an ad-event listener that logs
 * events by entry point and game kind. The single instance registers for two back-navigation
 * events in its constructor; onResult reads the game fields that startGame set, so a return from
 * fall-master only acts after a launch in the same process.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bravoria.gamecenter.Game;

import java.util.HashMap;
import java.util.Map;

import net.vallara.feast.ui.FeastActivity;

public class GameLauncher implements ResultListener {
    private static final String TAG = GameLauncher.class.getSimpleName();
    /**
     * Null means no hooks. startGame calls only onBeforeLaunch on it, and isListenerActive reads
     * its isEnabled.
     */
    public GameLaunchListener listener;
    /**
     * The game fields stay null and the times stay -1 until startGame launches that game; onResult
     * checks the game fields for null.
     */
    private Game luckyGame;
    private long luckyOpenTime = -1;
    private Game fallMasterGame;
    private long fallMasterOpenTime = -1;

    /**
     * Private so that only SingletonHolder builds an instance, which makes both EventBus
     * registrations happen once and routes both events to onResult.
     */
    private GameLauncher() {
        EventBus.addObserver("EVENT_BACK_FROM_LUCKY", this);
        EventBus.addObserver("EVENT_BACK_FROM_FALL_MASTER", this);
    }

    public static GameLauncher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Static, so it is shared by all callers: setSource overwrites it and getSource returns the
     * last value or the empty default.
     */
    private static String source = "";
    public static void setSource(String source) {
        GameLauncher.source = source;
    }

    public static String getSource(){
        return source;
    }

    /**
     * Scans Game.getAllGames() in order and launches the first game whose id equals gameId, with
     * entry-point code 6. With no match, or a null gameId, nothing is launched and no hook runs.
     */
    public final void launchGameById(String gameId) {
        for (Game game : Game.getAllGames()) {
            if (game.id.equals(gameId)) {
                launchGame(game, 6);
                return;
            }
        }
    }

    /**
     * Always starts from the application context, not a caller's context.
     */
    public final void launchGame(Game game, int from) {
        startGame(MainApplication.getAppContext(), game, from);
    }

    /**
     * from is an entry-point code: the ad logging below maps 1 to GameCenter, 2 to Appdrawer, 3 to
     * Smartfolder and anything else to Else, so launchGameById's 6 logs as Else. The hook runs
     * before the switch, so it has already fired even if the launch below throws.
     */
    public final void startGame(Context context, Game game, int from) {

        if (this.listener != null) {
            this.listener.onBeforeLaunch(game);
        }
        FeastBean feastBean;
        boolean isBasketball;
        boolean isDunkRush;
        boolean isSharpDunk;
        boolean isLegendStone;
        boolean isDriftRacing;
        switch (game.id) {
            case "lucky":
                Intent intent = new Intent("launcher.action.game.lucky");
                intent.putExtra("from", from);
                // setPackage limits intent resolution to this app, so only this app's own activity
                // can handle the action.
                intent.setPackage(context.getPackageName());
                ActivityLauncher.launch(context, intent);
                // Recorded after the launch call so onResult can tell the game was opened.
                luckyOpenTime = System.currentTimeMillis();
                luckyGame = game;
                EventTracker.logEvent("Lucky_Open");
                break;
            case "fall-master":
                Intent intent2 = new Intent("launcher.action.game.fallmaster");
                intent2.putExtra("from", from);
                intent2.setPackage(context.getPackageName());
                ActivityLauncher.launch(context, intent2);
                fallMasterOpenTime = System.currentTimeMillis();
                fallMasterGame = game;
                FallMasterStats.logGameOpen();
                break;

            default:
                // The default branch needs a numeric id: a non-numeric id throws
                // NumberFormatException from parseInt, after onBeforeLaunch has run and before
                // GameEventLogger.logLaunch.
                feastBean = FeastBeanFactory.createFeastBean(MainApplication.getAppContext(), Integer.parseInt(game.id));

                // Each flag compares cpid to a different code, so at most one is true; when none
                // is, events use the Farmobi name.
                isBasketball = feastBean.cpid == 47;
                isDunkRush = feastBean.cpid == 50;
                isSharpDunk = feastBean.cpid == 51;
                isLegendStone = feastBean.cpid == 49;
                isDriftRacing = feastBean.cpid == 48;

                if (isBasketball) {
                    Map<String, String> params = new HashMap<>();
                    params.put("Network", getNetworkType());
                    EventTracker.logEvent("Game_Open_Basketball", params);

                    AutopilotLogger.logTopicEvent("topic-1535699224570-634","game_open_basketball");

                } else if (isDunkRush) {
                    Map<String, String> params = new HashMap<>();
                    params.put("Network", getNetworkType());
                    EventTracker.logEvent("Game_Open_DunkRush", params);
                } else if (isLegendStone) {
                    EventTracker.logEvent("Game_Open_LegendStone", "Network", getNetworkType());
                    AutopilotLogger.logTopicEvent("topic-1535699224570-634","game_open_legendstone");
                } else if (isDriftRacing) {
                    EventTracker.logEvent("Game_Open_DriftRacing", "Network", getNetworkType());
                } else if (isSharpDunk) {
                    EventTracker.logEvent("Game_Open_SharpDunk", "Network", getNetworkType());
                } else {
                    EventTracker.logEvent("Game_Open_Farmobi", "Network", getNetworkType());
                }


                // Rewarded-video placement name read from config at the gamelibJackpot, rewards,
                // placement key path.
                String rewardedVideoPlacement = ConfigUtils.getString("", new String[]{"gamelibJackpot", "rewards", "placement"});


                // Maps each ad type to a placement name for FeastActivity: interstitials use
                // "Game", the same name trackGameEntry preloads.
                HashMap<AdType2, String> placement2Adm = new HashMap<>(4);
                placement2Adm.put(AdType2.INTERSTITIAL, "Game");
                placement2Adm.put(AdType2.REWARDED_VIDEO, rewardedVideoPlacement);

                // Copies of the game-kind flags that the listener below captures, fixing the game
                // kind at launch time.
                final boolean basketball = isBasketball;
                final boolean dunkRush = isDunkRush;
                final boolean legendStone = isLegendStone;
                final boolean driftRacing = isDriftRacing;
                final boolean sharpDunk = isSharpDunk;
                // Assigning replaces any earlier listener for this cpid, so events are logged with
                // the from value and flags of the latest launch of that game.
                FeastEventTracker.getInstance(feastBean.cpid).listener = new FeastEventTracker.EventListener() {
                    @Override
                    public void onEvent(String type, String param1) {

                        // Ad kind is found by substring in param1. Both can be true, and then the
                        // interstitial branch wins; a null param1 makes both false, so nothing is
                        // logged.
                        boolean isInterstitial = param1 != null && (param1.contains("INTERSTITIAL") || param1.contains("InterstitialAd"));
                        boolean isReward = param1 != null && (param1.contains("REWARDED_VIDEO") || param1.contains("RewardedVideo"));

                        String feast_ad_show = "feast_ad_chance";
                        boolean showListener = false;
                        boolean chanceListener = false;
                        if (param1 != null) {
                            // Only the exact type strings "feast_ad_chance" and "feast_ad_show"
                            // count; any other type logs nothing, even for a matching ad kind.
                            chanceListener = TextUtils.equals(feast_ad_show, type);
                            showListener = TextUtils.equals("feast_ad_show", type);
                        }

                        // The per-entry-point events are logged for either ad kind before the
                        // per-game ones. For example, type "feast_ad_show" with a param1
                        // containing "RewardedVideo" and from 2 logs Game_Ad_Show with From
                        // Appdrawer, then takes the reward branch.
                        if (isInterstitial || isReward) {

                            if (chanceListener) {
                                if (from == 2) {
                                    EventTracker.logEvent("Game_Ad_Chance", "From", "Appdrawer");
                                } else if (from == 3) {
                                    EventTracker.logEvent("Game_Ad_Chance", "From", "Smartfolder");
                                } else if (from == 1){
                                    EventTracker.logEvent("Game_Ad_Chance", "From", "GameCenter");
                                } else {
                                    EventTracker.logEvent("Game_Ad_Chance", "From", "Else");
                                }
                            }
                            if (showListener) {
                                if (from == 2) {
                                    EventTracker.logEvent("Game_Ad_Show", "From", "Appdrawer");
                                } else if (from == 3) {
                                    EventTracker.logEvent("Game_Ad_Show", "From", "Smartfolder");
                                } else if (from == 1){
                                    EventTracker.logEvent("Game_Ad_Show", "From", "GameCenter");
                                } else {
                                    EventTracker.logEvent("Game_Ad_Show", "From", "Else");
                                }
                            }

                            // Interstitial events: every game kind, including the Farmobi
                            // fallback, gets its own chance and show event.
                            if (isInterstitial) {
                                if (basketball) {
                                    if (chanceListener) {
                                        EventTracker.logEvent("Game_Ad_Chance_Basketball");
                                    }
                                    if (showListener) {
                                        EventTracker.logEvent("Game_Ad_Show_Basketball");
                                    }
                                } else if (dunkRush) {
                                    if (chanceListener) {
                                        EventTracker.logEvent("Game_Ad_Chance_DunkRush");
                                    }
                                    if (showListener) {
                                        EventTracker.logEvent("Game_Ad_Show_DunkRush");
                                    }
                                } else if (legendStone) {
                                    if (chanceListener) {
                                        EventTracker.logEvent("Game_Ad_Chance_LegendStone");
                                    }
                                    if (showListener) {
                                        EventTracker.logEvent("Game_Ad_Show_LegendStone");
                                    }
                                } else if (driftRacing) {
                                    if (chanceListener) {
                                        EventTracker.logEvent("Game_Ad_Chance_DriftRacing");
                                    }
                                    if (showListener) {
                                        EventTracker.logEvent("Game_Ad_Show_DriftRacing");
                                    }
                                } else if (sharpDunk) {
                                    if (chanceListener) {
                                        EventTracker.logEvent("Game_Ad_Chance_SharpDunk");
                                    }
                                    if (showListener) {
                                        EventTracker.logEvent("Game_Ad_Show_SharpDunk");
                                    }
                                } else {
                                    if (chanceListener) {
                                        EventTracker.logEvent("Game_Ad_Chance_Farmobi");
                                    }
                                    if (showListener) {
                                        EventTracker.logEvent("Game_Ad_Show_Farmobi");
                                    }
                                }
                            } else {
                                // Reward events use separate ifs and cover only some games: only
                                // basketball logs a chance, and legend stone and the fallback log
                                // nothing here.
                                if (basketball) {
                                    if (chanceListener) {
                                        EventTracker.logEvent("Game_Basketball_Reward_Chance");
                                    }
                                    if (showListener) {
                                        EventTracker.logEvent("Game_Basketball_Reward_Show");
                                    }
                                }
                                if (dunkRush) {
                                    if (showListener) {
                                        EventTracker.logEvent("Game_DunkRush_Reward_Show");
                                    }
                                }
                                if (driftRacing) {
                                    if (showListener) {
                                        EventTracker.logEvent("Game_RewardAd_Show_DriftRacing");
                                    }
                                }
                                if (sharpDunk){
                                    if (showListener){
                                        EventTracker.logEvent("Game_RewardAd_Show_SharpDunk");
                                    }
                                }
                            }
                        }
                    }
                };
                // Replaces FeastManager's init listener on every launch. Once init reports,
                // whatever success says, tracker 53 gets an empty listener, so its events are
                // dropped from then on.
                FeastManager.getInstance().listener = new FeastManager.InitListener() {
                    @Override
                    public void onFeastInitialize(boolean success) {

                        FeastEventTracker.getInstance(53).listener = new FeastEventTracker.EventListener() {
                            @Override
                            public void onEvent(String type, String param1) {
                            }
                        };
                    }
                };
                // Opens the game by cpid with the placement map built above.
                FeastActivity.start(MainApplication.getAppContext(), feastBean.cpid, placement2Adm);
                break;
        }

        // Runs after every branch of the switch, unless an exception stopped startGame earlier.
        GameEventLogger.logLaunch(game);
    }

    @Override
    public final void onResult(String eventId, ScreenResult eventData) {
        switch (eventId) {
            case "EVENT_BACK_FROM_LUCKY":
                if (luckyGame != null) {
                    long now = System.currentTimeMillis();
                }

                return;
            // Return from fall-master: may open the shortcut guide, but only if fall-master was
            // launched through startGame in this process.
            case "EVENT_BACK_FROM_FALL_MASTER": {
				if (fallMasterGame != null) {
					long now = System.currentTimeMillis();

					if (ShortcutChecker.needsShortcut(fallMasterGame)) {


						// Per-game flag in the shared games store; a missing flag reads as false,
						// so the guide is still offered.
						String shortcutTimeKey = "PREF_PREFIX_IS_SHORTCUT_ALREADY_CREATED_" + fallMasterGame.id;
                        PrefsManager prefsManager = PrefsManager.getStore("com.abc.gamecenter_games");
                        boolean alreadyCreatedShortcut = prefsManager.getBoolean(shortcutTimeKey, false);
						if (!alreadyCreatedShortcut) {
							String createShortcutTimesKey = "PREF_PREFIX_CREATE_SHORTCUT_TIMES_" + fallMasterGame.id;
							
							// The guide runs through runLimited with a per-game counter key and
							// limit 3. getShortcutCreateTimes reads the same key.
							prefsManager.runLimited(new GameShortcutTask(fallMasterGame), createShortcutTimesKey,
									3);
						}
					}
				}
			}
				return;
        }
    }

    /**
     * False when no listener is set; otherwise the listener's own isEnabled decides.
     */
    public final boolean isListenerActive() {
        return this.listener == null ? false : this.listener.isEnabled();
    }

    /**
     * Preloads an interstitial for the "Game" placement, the one FeastActivity is given for
     * interstitials.
     */
    public static void trackGameEntry() {
        InterstitialAdManager2.preload(1, "Game");
    }

    /**
     * Returns a label for the network Map in the open events. If isNetwork(-1) fails, the result
     * is NoNetwork without further checks; otherwise 1 is checked before 0, so WIFI wins when both
     * hold.
     */
    private static String getNetworkType() {
        if (NetworkUtils.isNetwork(-1)) {
            if (NetworkUtils.isNetwork(1)) {
                return "WIFI";
            }
            if (NetworkUtils.isNetwork(0)) {
                return "Mobile";
            }
            return "Other";
        }
        return "NoNetwork";
    }

	/**
	 * Reads the counter that shortcut runs are limited by, with 0 as the fallback when no count is
	 * stored.
	 */
	public static int getShortcutCreateTimes(Game game) {
		String key = "PREF_PREFIX_CREATE_SHORTCUT_TIMES_" + game.id;
        return PrefsManager.getStore("com.abc.gamecenter_games").getInt(key, 0);
	}
	
    /**
     * The instance is built when this holder class is first initialized, that is on the first
     * getInstance call, and JVM class initialization builds it only once.
     */
    static final class SingletonHolder {
        private static final GameLauncher INSTANCE = new GameLauncher();

    }
}
