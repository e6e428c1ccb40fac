/*
 * Keeps one tracker per cpid and forwards named events to FeastManager2 for upload, tagged with
 * the cid of the matching feast record. An event is dropped when cpid is 0 or no record is found
 * for it. Most events upload as they arrive. Move events are collapsed to their first occurrence,
 * and repeated force-kill starts trigger a force-kill upload. Start, pause, resume and stop events
 * build up list and detail viewing times that upload, in whole seconds, only on stop. All this
 * state lives in the instance, so the calls for one cpid must arrive in that order.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.Map;

import net.vallara.feast.model.request.FeastListResponse;

public final class FeastEventTracker {
    /**
     * Maps each cpid to its tracker. The synchronized getInstance guards only this map, not the
     * fields that trackEvent changes.
     */
    private static SparseArray instances = new SparseArray();
    /**
     * When set, it receives every event that passes the cpid and record check, before any upload
     * or filtering.
     */
    public EventListener listener;
    private int cpid;
    private int cid;
    /**
     * Raised by the first forcekill_start and cleared by forcekill_end.
     */
    private boolean forceKilling = false;

    /**
     * Both flags start true and are never reset. Since trackers live in the static map, each cpid
     * uploads at most one move and one move result while the process runs.
     */
    private boolean firstMove = true;
    private boolean firstMoveResult = true;

    /**
     * Milliseconds gathered over earlier running spans. The current span since listStartTime is
     * added on pause and on stop.
     */
    private long listDuration = 0;
    private long listStartTime;
    private long listStopTime;

    private long detailDuration = 0;
    private long detailStartTime;
    private long detailStopTime;

    private FeastEventTracker(int cpid) {
        this.cpid = cpid;
    }

    public static synchronized FeastEventTracker getInstance(int cpid) {
        if (instances.get(cpid) == null) {
            instances.append(cpid, new FeastEventTracker(cpid));
        }
        return (FeastEventTracker) instances.get(cpid);
    }

    public final void trackEvent(String eventName, String eventValue, Map<String, Object> customParams) {
        LibLogger.debug("remoteLoggerUtils", "eventName=" + eventName, "cpid=" + cpid);
        // The record is looked up on every call, and cid is refreshed from it before any upload.
        FeastListResponse.DataBean.FeastBean bean = FeastInfoQuery.getFeastBean(FeastManager.getInstance().context, cpid);


        if (cpid != 0 && bean != null) {
            cid = bean.getCid();
            if (listener != null) {
                listener.onEvent(eventName, eventValue);
            }

            switch (eventName) {
                case "feast_page_loaded":
                    FeastManager2.getInstance().uploadEvent(cpid, cid, eventName, eventValue, customParams);
                    break;

                case "feast_placement_move":
                    // FeastWebView sends every ACTION_MOVE here, and only the first one is
                    // uploaded.
                    if (firstMove) {
                        FeastManager2.getInstance().uploadEvent(cpid, cid, eventName, eventValue, customParams);
                    }
                    firstMove = false;
                    break;
                case "feast_placement_move_result":
                    if (firstMoveResult) {
                        // The first move result is uploaded under the name feast_placement_move
                        // with its own value. It does not touch firstMove, so a move and a move
                        // result can each upload once under that name.
                        FeastManager2.getInstance().uploadEvent(cpid, cid, "feast_placement_move", eventValue, customParams);
                        firstMoveResult = false;
                    }
                    break;
                case "feast_placement_forcekill_start":
                    // A first start only raises the flag. A start that arrives while the flag is
                    // still raised uploads feast_placement_forcekill with a null value and leaves
                    // the flag raised, so each further start before an end uploads again.
                    if (!forceKilling) {
                        forceKilling = true;
                    } else {
                        FeastManager2.getInstance().uploadEvent(cpid, cid, "feast_placement_forcekill", null, customParams);
                    }
                    break;
                case "feast_placement_forcekill_end":
                    if (forceKilling) {
                        forceKilling = false;
                    }
                    break;
                case "feast_list_duration_start":
                    LibLogger.debug("craft", "duration_list_start确认进来");
                    // Starting resets the total, so time from an earlier start that was never
                    // stopped is discarded.
                    listDuration = 0;
                    listStartTime = System.currentTimeMillis();
                    LibLogger.debug("craft", "list_start:注意" + listStartTime);
                    LibLogger.debug("craft", "duration_list_start" + (listDuration / 1000));
                    break;
                case "feast_list_duration_pause":
                    // Adds the span since the last start or resume. Two pauses in a row count that
                    // span twice, e.g. start at 0 and pauses at 5,000 and 8,000 give 13,000 ms.
                    listDuration = listDuration + (System.currentTimeMillis() - listStartTime);
                    LibLogger.debug("craft", "duration_list_pause" + (listDuration / 1000));
                    break;
                case "feast_list_duration_resume":
                    listStartTime = System.currentTimeMillis();
                    LibLogger.debug("craft", "duration_list_resume" + (listDuration / 1000));
                    break;
                case "feast_list_duration_stop":
                    listStopTime = System.currentTimeMillis();
                    LibLogger.debug("craft", "list_stop:注意" + listStopTime);
                    // Adds the span since the last start or resume. E.g. start at 0, pause at
                    // 4,000, resume at 10,000 and stop at 12,500 give 4,000 + 2,500 = 6,500 ms. A
                    // stop right after a pause, with no resume, adds the paused span again.
                    listDuration = (listStopTime - listStartTime) + listDuration;
                    LibLogger.debug("craft", "list_duration:注意" + listDuration);
                    // Integer division truncates, so 6,500 ms uploads as "6" and anything under
                    // 1,000 ms uploads as "0".
                    FeastManager2.getInstance().uploadEvent(cpid, cid, "feast_list_duration", "" + listDuration / 1000, customParams);
                    String.valueOf(listDuration / 1000);
                    LibLogger.debug("craft", "duration_list_stop" + (listDuration / 1000));
                    break;
                case "feast_detail_duration_start":
                    detailDuration = 0;
                    detailStartTime = System.currentTimeMillis();
                    LibLogger.debug("craft", "duration_detail_start" + (detailDuration / 1000));
                    break;
                case "feast_detail_duration_pause":
                    detailDuration = detailDuration + (System.currentTimeMillis() - detailStartTime);

                    LibLogger.debug("craft", "duration_detail_pause" + (detailDuration / 1000));
                    break;
                case "feast_detail_duration_resume":
                    detailStartTime = System.currentTimeMillis();
                    LibLogger.debug("craft", "duration_detail_resume" + (detailDuration / 1000));

                    break;
                case "feast_detail_duration_stop":
                    detailStopTime = System.currentTimeMillis();
                    // Same arithmetic as the list stop. The span is measured from a second clock
                    // read, not from detailStopTime.
                    detailDuration = (System.currentTimeMillis() - detailStartTime) + detailDuration;
                    FeastManager2.getInstance().uploadEvent(cpid, cid, "feast_detail_duration", "" + detailDuration / 1000, customParams);
                    String.valueOf(detailDuration / 1000);
                    LibLogger.debug("craft", "duration_detail_stop" + (detailDuration / 1000));
                    break;
                case "feast_placement_close":
                    FeastManager2.getInstance().uploadEvent(cpid, cid, eventName, eventValue, customParams);
                    break;
                case "feast_placement_show":
                    FeastManager2.getInstance().uploadEvent(cpid, cid, eventName, eventValue, customParams);
                    break;
                case "feast_ad_match":
                    FeastManager2.getInstance().uploadEvent(cpid, cid, eventName, eventValue, customParams);
                    break;
                case "feast_ad_request":
                    FeastManager2.getInstance().uploadEvent(cpid, cid, eventName, eventValue, customParams);
                    break;
                case "feast_ad_show":
                    FeastManager2.getInstance().uploadEvent(cpid, cid, eventName, eventValue, customParams);
                    break;
                case "feast_ad_click":
                    FeastManager2.getInstance().uploadEvent(cpid, cid, eventName, eventValue, customParams);
                    break;
                case "feast_ad_chance":
                    FeastManager2.getInstance().uploadEvent(cpid, cid, eventName, eventValue, customParams);
                    break;
                case "feast_ad_material_click":
                    FeastManager2.getInstance().uploadEvent(cpid, cid, eventName, eventValue, customParams);
                    break;
                case "feast_material_show":
                    FeastManager2.getInstance().uploadEvent(cpid, cid, eventName, eventValue, customParams);
                    break;
                case "feast_custom_event":
                    FeastManager2.getInstance().uploadEvent(cpid, cid, eventName, eventValue, customParams);
                    break;
                case "feast_placement_chance":
                    FeastManager2.getInstance().uploadEvent(cpid, cid, eventName, eventValue, customParams);
                    break;
                default:
                    // Names not listed above upload unchanged, just like the explicit pass-through
                    // cases.
                    FeastManager2.getInstance().uploadEvent(cpid, cid, eventName, eventValue, customParams);
                    break;
            }

            if (!TextUtils.equals(eventName, "feast_placement_move")
                    && !TextUtils.equals(eventName, "feast_placement_move_result")
                    && !TextUtils.equals(eventName, "feast_list_duration_start")
                    && !TextUtils.equals(eventName, "feast_list_duration_pause")
                    && !TextUtils.equals(eventName, "feast_list_duration_resume")
                    && !TextUtils.equals(eventName, "feast_placement_forcekill_end")
                    && !TextUtils.equals(eventName, "feast_detail_duration_start")
                    && !TextUtils.equals(eventName, "feast_detail_duration_pause")) {
                TextUtils.equals(eventName, "feast_detail_duration_resume");
            }

        }

    }

    public interface EventListener {
        void onEvent(String eventName, String eventValue);
    }
}
