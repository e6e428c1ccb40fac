/*
 * Base for the selling-point alerts, which advertise one feature with a downloaded picture and
 * open that feature when the user accepts. The constructor loads the configured texts, the
 * persisted state mask, the download state and the attempt count, and starts the picture download
 * if nothing has been tried yet; download callbacks then update the download state. getShowState
 * folds the download state and the current environment into a bitmask, persists it and walks it in
 * a fixed order to decide whether to show. onShow displays a SellingPointPictureView built on this
 * alert, and subclasses supply isFeatureClicked, the onClick destination and the guide type.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.os.SystemClock;

import java.io.File;

/**
 * Base of the selling point alerts (emoji, flash screen, theme, wallpaper).
 * State: inner state parameters
 * Status: outer status that need to use
 */
public abstract class SellingPointAlert extends BaseTipRule {

    private static final String TAG = SellingPointAlert.class.getSimpleName();

    /**
     * Inner selling point state flags param
     */
    private static final class State {
        public static final int UNKNOWN = 1; // 1<<0
        public static final int DOWNLOADING = 2; // 1<<1
        public static final int DOWNLOAD_FAILED = 4; // 1<<2
        public static final int DOWNLOAD_EXHAUSTED = 8;  // 1<<3
        public static final int DOWNLOAD_READY = 16;  // 1<<4
        public static final int CLICKED_FEATURE = 32;  // 1<<5
        public static final int DEFAULT_LAUNCHER = 64;  // 1<<6
        public static final int NETWORK_UNAVAILABLE = 128;  // 1<<7
        public static final int AUTO_BOOST = 256;  // 1<<8
        public static final int CLICKED_ALERT = 512;  // 1<<9
    }

    /**
     * Download State flags param
     */
    static final class DownloadState {
        public static final int IDLE = 1;
        public static final int DOWNLOADING = 2;
        public static final int READY = 3;
        public static final int FAILED = 4;
        public static final int EXHAUSTED = 5;

        /**
         * Index i holds value i + 1, which is what lets the download state be stored as value
         * minus one and read back with values()[stored].
         */
        private static final int[] VALUES = new int[] {
                IDLE,
                DOWNLOADING,
                READY,
                FAILED,
                EXHAUSTED,
        };

        public static int[] values() {
            return VALUES.clone();
        }
    }

    /**
     * Max Download Count is 5 times
     * If exceed 5, give up downloading
     */
    private static final int MAX_DOWNLOADING_COUNT = 5;

    /**
     * Selling point inner state
     * @see State
     */
    private int sellingPointState = State.UNKNOWN;
    /**
     * Download state
     * @see DownloadState
     */
    private int downloadState = DownloadState.IDLE;

    private String sellingPointId;
    private String typeName;
    /**
     * Picture URL from the config
     */
    String picturePath;
    /**
     * Alert description text from the config
     */
    String descriptionText;
    /**
     * Alert button text from the config
     */
    String buttonText;
    /**
     * Feature text from the config
     */
    private String featureText;
    /**
     * Content text from the config
     */
    protected String contentText;

    /**
     * Number of download attempts, persisted under download_count; it is raised before each
     * attempt, whether or not the network is up, and attempts stop at MAX_DOWNLOADING_COUNT.
     */
    private int downloadCount;

    /**
     * Reads every text under Application / SellingPointAlert / <selling point id>, then restores
     * the persisted state. A missing download_state defaults to IDLE - 1 = 0, which values()[0]
     * maps back to IDLE; a stored 2 maps to READY. A stored value outside 0 to 4 makes the array
     * lookup throw.
     */
    SellingPointAlert() {
        sellingPointId = PrefsManager.getInstance(AppContext2.PREFS_SELLING_POINT).getString("selling_point_id", null);

        typeName = RemoteConfig.getString("unknown",
                "Application", "SellingPointAlert", sellingPointId, "SellingPoint");
        picturePath = RemoteConfig.getString("unknown",
                "Application", "SellingPointAlert", sellingPointId, "AlertPicture");
        descriptionText = JsonStrings.key("Application", "SellingPointAlert",
                sellingPointId, "AlertDescription");
        buttonText = JsonStrings.key("Application", "SellingPointAlert",
                sellingPointId, "AlertButton");
        featureText = RemoteConfig.getString("unknown",
                "Application", "SellingPointAlert", sellingPointId, "Feature");
        contentText = RemoteConfig.getString("unknown",
                "Application", "SellingPointAlert", sellingPointId, "Content");

        sellingPointState = PrefsManager.getInstance(AppContext2.PREFS_MAIN)
                .getInt("selling_point_state", State.UNKNOWN);
        downloadState = DownloadState.values()[PrefsManager.getInstance(AppContext2.PREFS_MAIN)
                .getInt("download_state", DownloadState.IDLE - 1)];
        downloadCount = PrefsManager.getInstance(AppContext2.PREFS_MAIN)
                .getInt("download_count", 0);

        // Only a fresh alert starts a download here; a FAILED state is retried later from
        // getShowState, and READY or EXHAUSTED start nothing.
        if (downloadState == DownloadState.IDLE &&
                downloadCount < MAX_DOWNLOADING_COUNT) {
            downloadPicture();
        }
    }

    /**
     * OnClick Event
     * @param activity Hosting Activity
     */
    protected void onClick(Activity activity) {
        AnalyticsLogger.logEvent(
                "Alert_SellingPoint_Clicked",
                "type", typeName);
    }

    @Override
    public void onShow(GuideManager.GuideData params) {
        // The picture view calls onClick on this alert when it is dismissed, which is how
        // acceptance reaches the subclass.
        new SellingPointPictureView(params.context, this).showDialog();

        AnalyticsLogger.logEvent(
                "Alert_SellingPoint_Viewed",
                "type", typeName);
    }

    @Override
    public GuideManager.ShowResult getShowState(GuideManager.GuideData params) {
        // A mask still marked UNKNOWN, the default before anything was persisted, drops the three
        // sticky bits so that the recomputation below always runs on first use.
        if (hasState(State.UNKNOWN)) {
            setState(State.CLICKED_ALERT, false);
            setState(State.DOWNLOAD_EXHAUSTED, false);
            setState(State.CLICKED_FEATURE, false);
        }

        // Once clicked, exhausted or feature used, the stored state is kept as it is
        if (!hasState(State.CLICKED_ALERT) &&
                !hasState(State.DOWNLOAD_EXHAUSTED) &&
                !hasState(State.CLICKED_FEATURE)) {
            if (hasState(State.UNKNOWN)) {
                setState(State.UNKNOWN, false);
            }

            // Each bit is rebuilt from current data, so once CLICKED_ALERT, DOWNLOAD_EXHAUSTED or
            // CLICKED_FEATURE is stored, recomputation is skipped and the mask stays frozen.
            // DEFAULT_LAUNCHER is set when Launcher.isDefault() is false, and NETWORK_UNAVAILABLE
            // when no network is reported.
            setState(State.DOWNLOADING, downloadState == DownloadState.DOWNLOADING);
            setState(State.DOWNLOAD_FAILED, downloadState == DownloadState.FAILED);
            setState(State.DOWNLOAD_EXHAUSTED, downloadState == DownloadState.EXHAUSTED);
            setState(State.DOWNLOAD_READY, downloadState == DownloadState.READY);
            setState(State.CLICKED_FEATURE, isFeatureClicked());
            setState(State.DEFAULT_LAUNCHER, !Launcher.isDefault());
            setState(State.NETWORK_UNAVAILABLE, !NetworkUtils.isNetworkAvailable(-1));

            // At least 4 seconds must have passed since the last auto boost
            long crt = SystemClock.elapsedRealtime();
            // With no stored finish time the default equals now, so the difference is about zero
            // and AUTO_BOOST stays clear, which keeps the alert hidden.
            long boost = PrefsManager
                    .getInstance(AppContext2.PREFS_MAIN)
                    .getLong("auto_boost_finish", crt);
            setState(State.AUTO_BOOST, SystemClock.elapsedRealtime() - boost >= 4000L);

            PrefsManager
                    .getInstance(AppContext2.PREFS_MAIN)
                    .putInt("selling_point_state", sellingPointState);
        }

        GuideManager.ShowResult status;

        // Checks run in priority order and the first matching bit decides. Example: mask 272
        // (DOWNLOAD_READY 16 plus AUTO_BOOST 256) passes every check and shows; adding
        // DEFAULT_LAUNCHER 64 gives 336, which stops at that check.
        if (hasState(State.UNKNOWN)) {
            status = GuideManager.ShowResult.NOT_SHOW;
        } else if (hasState(State.CLICKED_ALERT)) {
            status = GuideManager.ShowResult.NOT_SHOW;
        } else if (hasState(State.DOWNLOAD_EXHAUSTED)) {
            AnalyticsLogger.logEvent(
                    "Alert_SellingPoint_Unshow",
                    "Reason", "Picture failed",
                    "Type", typeName);
            status = GuideManager.ShowResult.NOT_SHOW;
        } else if (hasState(State.CLICKED_FEATURE)) {
            AnalyticsLogger.logEvent(
                    "Alert_SellingPoint_Unshow",
                    "Reason", "Clicked feature",
                    "Type", typeName);
            status = GuideManager.ShowResult.NOT_SHOW;
        } else if (hasState(State.DOWNLOADING)) {
            status = GuideManager.ShowResult.NOT_SHOW;
        } else if (hasState(State.DOWNLOAD_FAILED)) {
            // A failed download is retried each time the alert is evaluated, until the attempt
            // count reaches the limit and the state turns EXHAUSTED.
            downloadPicture();
            status = GuideManager.ShowResult.NOT_SHOW;
        } else if (!hasState(State.DOWNLOAD_READY)) {
            status = GuideManager.ShowResult.NOT_SHOW;
        } else if (hasState(State.DEFAULT_LAUNCHER)) {
            status = GuideManager.ShowResult.NOT_SHOW;
        } else if (hasState(State.NETWORK_UNAVAILABLE)) {
            status = GuideManager.ShowResult.NOT_SHOW;
        } else if (!hasState(State.AUTO_BOOST)) {
            status = GuideManager.ShowResult.NOT_SHOW;
        } else {
            // Showing marks the alert clicked and persists that at once, so from the next
            // evaluation on the frozen mask keeps it hidden for as long as the stored mask is
            // kept.
            setState(State.CLICKED_ALERT, true);

            PrefsManager
                    .getInstance(AppContext2.PREFS_MAIN)
                    .putInt("selling_point_state", sellingPointState);

            status = GuideManager.ShowResult.FOCUS_SHOW;
        }

        return status;
    }

    /**
     * Selling Point Picture download
     */
    private void downloadPicture() {
        // The attempt count is reread from prefs and raised before the attempt, so a fifth call
        // finding 4 stores 5 and tries once more, and any later call only sets EXHAUSTED in
        // memory.
        downloadCount = PrefsManager.getInstance(AppContext2.PREFS_MAIN).getInt("download_count");
        if (downloadCount >= MAX_DOWNLOADING_COUNT) {
            downloadState = DownloadState.EXHAUSTED;
        } else {
            downloadCount++;
            PrefsManager.getInstance(AppContext2.PREFS_MAIN).putInt("download_count", downloadCount);
            if (NetworkUtils.isNetworkAvailable(-1)) {
                // DOWNLOADING is kept only in memory; the persisted download_state still holds the
                // previous outcome while this attempt runs.
                downloadState = DownloadState.DOWNLOADING;

                SingleDownloadTask task = new SingleDownloadTask(
                        new Downloader.DownloadItem(
                                picturePath,
                                getPicturePath(picturePath)),
                        new SingleDownloadTask.TaskListener() {
                            @Override
                            public void onDone() {
                            }

                            @Override
                            public void onItemDone(Downloader.DownloadItem item) {
                                // From here the next getShowState sees DOWNLOAD_READY, the one
                                // download bit that lets the alert through.
                                downloadState = DownloadState.READY;

                                PrefsManager
                                        .getInstance(AppContext2.PREFS_MAIN)
                                        .putInt("download_state", downloadState - 1); // Cuz: static state starts with 0

                                AnalyticsLogger.logEvent(
                                        "Alert_SellingPoint_Picture_Download",
                                        "type", "Succeed");

                                EventBus.post("selling_point_img_download_success");
                            }

                            @Override
                            public void onFail() {
                                // downloadCount is the value this attempt stored, so the attempt
                                // that reached the limit ends EXHAUSTED; for example attempt 5
                                // fails with count 5 and is stored as 4.
                                if (downloadCount >= MAX_DOWNLOADING_COUNT) {
                                    downloadState = DownloadState.EXHAUSTED;
                                } else {
                                    downloadState = DownloadState.FAILED;
                                }

                                PrefsManager
                                        .getInstance(AppContext2.PREFS_MAIN)
                                        .putInt("download_state", downloadState - 1); // Cuz: static state starts with 0

                                // Only the first failure is logged
                                if (downloadCount == 1) {
                                    AnalyticsLogger.logEvent(
                                            "Alert_SellingPoint_Picture_Download",
                                            "type", "Failed");
                                }
                            }
                        });
                Downloader.getInstance().start(task, null);
            } else {
                // Without a network the attempt still counts toward the limit and is recorded as
                // FAILED straight away, so the next evaluation retries it.
                downloadState = DownloadState.FAILED;

                PrefsManager
                        .getInstance(AppContext2.PREFS_MAIN)
                        .putInt("download_state", downloadState - 1);

                // Only the first failure is logged
                if (downloadCount == 1) {
                    AnalyticsLogger.logEvent(
                            "Alert_SellingPoint_Picture_Download",
                            "type", "Failed");
                }
            }
        }
    }

    /**
     * Example: with mask 272, hasState(16) gives 272 & 16 = 16, true, and hasState(64) gives 0,
     * false.
     */
    private boolean hasState(int state) {
        return (sellingPointState & state) != 0;
    }

    /**
     * Sets or clears only the given bits and leaves the rest of the mask; the change lives in
     * memory until a caller persists selling_point_state.
     */
    private void setState(int state, boolean set) {
        if (set) {
            sellingPointState |= state;
        } else {
            sellingPointState &= ~state;
        }
    }

    /**
     * True once the user has used the advertised feature; through CLICKED_FEATURE this freezes the
     * alert hidden.
     */
    protected abstract boolean isFeatureClicked();

    /**
     * Maps a picture URL to its local file in the selling_point directory, named from the URL's
     * base name and extension. The download writes there and SellingPointPictureView decodes from
     * the same path, so both must derive it through this method.
     */
    static String getPicturePath(String picUrl) {
        return new File(FeatureFlags2.getDir("selling_point"), FeatureFlags3.getBaseName(picUrl)
                + "." + FeatureFlags3.getExtension(picUrl)).getAbsolutePath();
    }

}
