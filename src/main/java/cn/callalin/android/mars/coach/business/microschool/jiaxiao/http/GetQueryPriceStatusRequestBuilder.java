/*
 * Describes the request for the student's inquiry (price query) status: the base builder gets the
 * URL path and the class to parse the response into from the two overrides.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.http;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.base.MarsStudentBaseRequestBuilder;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.InquiryStatusData;

public class GetQueryPriceStatusRequestBuilder extends MarsStudentBaseRequestBuilder<InquiryStatusData> {
    @Override
    public String getUrlPath() {
        return STATUS_PATH;
    }

    @Override
    public Class<InquiryStatusData> getResponseClass() {
        return InquiryStatusData.class;
    }

    /**
     * Also public, so other code can refer to the path without building a request.
     */
    public static final String STATUS_PATH = "/api/open/v3/user-inquiry/get-status.htm";
}
