/*
 * Wraps three GET endpoints under the admin registration-stat path, and httpGetData from
 * MarsBaseApi parses each response into a model. The daily-stat and banner calls pass network and
 * API exceptions on to the caller. The limit-status call catches every failure itself and never
 * throws.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.coach.business.tools.microschool.http.data.SchoolInfoData;
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.AskPriceDailyModel;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.StatBannerModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class AskPriceDailyApi extends MarsBaseApi {

    /**
     * 获取数据统计
     */
    public AskPriceDailyModel getDailyStat(int dateType) throws InternalException, ApiException, HttpException {
        // dateType is appended to the query string unchanged, with no range check here; for
        // example, 3 gives get-stat.htm?dateType=3.
        return httpGetData("/api/open/v3/admin/user-baoming/get-stat.htm?dateType=" + dateType, AskPriceDailyModel.class);
    }

    /**
     * 获得当前统计分析
     */
    public StatBannerModel getStatBanner() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/v3/admin/user-baoming/get-stat-banner.htm", StatBannerModel.class);
    }


    /**
     * 查看当前教练创建的微校是否达到上限
     */
    public SchoolInfoData getLimitStatus() {
        SchoolInfoData status = null;
        try {
            // On any exception the error is logged and a freshly constructed SchoolInfoData is
            // returned instead of null, so callers get its default field values rather than a
            // failure signal.
            status = httpGetData("/api/open/v3/admin/user-baoming/get-limit-status.htm", SchoolInfoData.class);
        } catch (Exception e) {
            LogUtils.d("e", e);
            status = new SchoolInfoData();
        }
        return status;

    }
}
