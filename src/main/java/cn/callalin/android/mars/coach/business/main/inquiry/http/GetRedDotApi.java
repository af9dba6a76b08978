/*
 * Fetches the number of inquiries not yet contacted, read from the count field of the response
 * data.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.http;

import cn.callalin.android.core.utils.Logger;

import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 获取询价未联系人数
 */
public class GetRedDotApi extends MarsBaseApi {

    private static final String GET_RED_DOT = "/api/open/v3/admin/user-offer/not-visit.htm";

    /**
     * Any exception from the request or from reading the data is logged and yields 0.
     */
    public int getNotVisitCount() {
        try {
            return httpGet(GET_RED_DOT).getData().getInteger("count");
        } catch (Exception e) {
            Logger.error("e", e);
        }
        return 0;
    }
}
