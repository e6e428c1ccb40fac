package com.drarerix.emoticon.love.screen;

import android.content.Context;

import net.vallara.feast.model.request.FeastListResponse;

/**
 * Looks things up in the feast list: a feast by its cpid (from the list loaded in this process,
 * else the cached one) and the event sampling values.
 */
public final class FeastInfoQuery {
    private FeastInfoQuery() {
    }

    public static FeastListResponse.DataBean.FeastBean getFeastBean(Context context, int cpid) {
        FeastListResponse response = FeastConfig.getInstance().getFeastListResponse();
        if (response == null && context != null) {
            response = (FeastListResponse) CacheStore.read(context, "feast_list_response");
        }
        if (response == null || response.getData() == null || response.getData().getFeast() == null) {
            return null;
        }
        for (FeastListResponse.DataBean.FeastBean bean : response.getData().getFeast()) {
            if (bean != null && bean.getCpid() == cpid) {
                return bean;
            }
        }
        return null;
    }

    /** Events are sent when the sample number is below this ratio (percent; 100 by default). */
    public static int getEventSampleRatio(Context context) {
        return SharedPrefs.getInt(context, "sp_event_event_ratio", 100);
    }

    public static int getEventSampleNumber(Context context) {
        return SharedPrefs.getInt(context, "sp_event_event_current_ratio", 0);
    }
}
