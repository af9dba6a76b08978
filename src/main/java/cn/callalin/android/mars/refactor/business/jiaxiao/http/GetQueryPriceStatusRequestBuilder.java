/*
 * Supplies the user-inquiry status endpoint path and the InquiryStatusData response class to the
 * inherited MarsStudentBaseRequestBuilder; no request parameters are added here.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.http;

import cn.callalin.android.mars.refactor.business.jiaxiao.base.MarsStudentBaseRequestBuilder;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.InquiryStatusData;

public class GetQueryPriceStatusRequestBuilder extends MarsStudentBaseRequestBuilder<InquiryStatusData> {
    private static final String URL_PATH = "/api/open/v3/user-inquiry/get-status.htm";


    @Override
    protected String getUrlPath() {
        return URL_PATH;
    }

    /**
     * Must stay the same type as the InquiryStatusData type argument given to the base class.
     */
    @Override
    protected Class<InquiryStatusData> getResponseClass() {
        return InquiryStatusData.class;
    }
}
