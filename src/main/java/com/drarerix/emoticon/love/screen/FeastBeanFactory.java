/*
 * Builds a FeastBean for a list position. It looks up the response entry through FeastInfoQuery
 * and copies its fourteen values one by one into the package-private fields of a new bean.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

import net.vallara.feast.model.request.FeastListResponse;

public final class FeastBeanFactory {

    /**
     * Never returns null. When the lookup gives no entry, the result is an empty bean with cpid 0
     * and every String null, so callers must check fields rather than the reference.
     */
    public static FeastBean createFeastBean(Context context, int position) {
        FeastBean feastBeen = new FeastBean();
        FeastListResponse.DataBean.FeastBean bean = FeastInfoQuery.getFeastBean(context, position);
        if (bean != null) {
            feastBeen.contentListType = bean.getContent_list_type();
            feastBeen.cpid = bean.getCpid();
            feastBeen.largeIconUrl = bean.getLarge_icon_url();
            feastBeen.largePicture = bean.getLarge_picture();
            feastBeen.longDescription = bean.getLong_description();
            feastBeen.orientation = bean.getOrientation();
            feastBeen.rating = bean.getRating();
            feastBeen.region = bean.getRegion();
            feastBeen.remark = bean.getRemark();
            feastBeen.shortDescription = bean.getShort_description();
            feastBeen.smallIconUrl = bean.getSmall_icon_url();
            feastBeen.sourceId = bean.getSource_id();
            feastBeen.techType = bean.getTech_type();
            feastBeen.title = bean.getTitle();
        }
        return feastBeen;
    }

}
