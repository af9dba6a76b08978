/*
 * Fetches the list of earn-money products with one GET and parses it as an array of
 * MoneyTaskItemModel. Unlike the other two API classes here, it overrides neither getApiHost nor
 * getSignKey, so both come from MarsBaseApi.
 */
package cn.callalin.android.mars.refactor.business.welfare.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.coach.business.welfare.mvp.model.MoneyTaskItemModel;

import java.util.List;

public class WelfareMakeMoneyHttpApi extends MarsBaseApi {

    /**
     * 获取赚钱任务数据
     */
    public List<MoneyTaskItemModel> getData()
            throws InternalException,
            ApiException,
            HttpException {
        return httpGet("/api/open/v3/admin/earn/product-list.htm")
                .getDataArray(MoneyTaskItemModel.class);
    }
}
