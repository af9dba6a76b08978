/*
 * Two GET calls on the inherited API client. One fetches sign-up statistics for the period chosen
 * by dateType, and the other fetches banner statistics. Both pass the model class to httpGetData
 * and let its checked exceptions reach the caller.
 */
package cn.callalin.android.mars.refactor.business.microschool.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.AskPriceDailyModel;
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.StatBannerModel;

public class AskPriceDailyApi extends MarsBaseApi {


    public AskPriceDailyModel getAskPriceDaily(int dateType) throws InternalException, ApiException, HttpException {
        // dateType is appended to the query string unchecked, so 1 gives get-stat.htm?dateType=1.
        String url = "/api/open/v3/admin/user-baoming/get-stat.htm?dateType=" + dateType;
        return httpGetData(url,AskPriceDailyModel.class);
    }

    public StatBannerModel getStatBanner() throws InternalException, ApiException, HttpException {
        String url = "/api/open/v3/admin/user-baoming/get-stat-banner.htm";
        return httpGetData(url, StatBannerModel.class);
    }
}
