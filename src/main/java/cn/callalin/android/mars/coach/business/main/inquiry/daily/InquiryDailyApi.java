/*
 * Wraps three GET endpoints for daily sign-up statistics on top of MarsBaseApi's httpGetData,
 * which maps each response onto the given model class.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.daily;

import cn.callalin.android.core.utils.Logger;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.microschool.coach.http.data.SchoolInfoData;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.StatBannerModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class InquiryDailyApi extends MarsBaseApi {
    /**
     * dateType is an int joined straight into the query string, so it needs no encoding.
     */
    public InquiryDailyModel getDailyStat(int dateType) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/v3/admin/user-baoming/get-stat.htm?dateType=" + dateType, InquiryDailyModel.class);
    }

    /**
     * Like getDailyStat, this passes every request failure on to the caller as an exception.
     */
    public StatBannerModel getStatBanner() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/v3/admin/user-baoming/get-stat-banner.htm", StatBannerModel.class);
    }

    /**
     * Unlike the other two calls, this one never throws and never returns null.
     */
    public SchoolInfoData getLimitStatus() {
        try {
            return httpGetData("/api/open/v3/admin/user-baoming/get-limit-status.htm", SchoolInfoData.class);
        } catch (Exception e) {
            // Any exception, including runtime ones, is logged and swallowed, and the method falls
            // through to an empty SchoolInfoData with its default field values.
            Logger.error("e", e);
        }
        return new SchoolInfoData();
    }
}
