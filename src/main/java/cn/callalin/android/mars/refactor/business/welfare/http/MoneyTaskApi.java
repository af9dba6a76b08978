/*
 * Fetches the earning product list with one GET and parses each element of the data array into a
 * MoneyTaskItemModel, which MoneyTaskItemPresenter renders. Host and sign key come from
 * MarsBaseApi's defaults.
 */
package cn.callalin.android.mars.refactor.business.welfare.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.MoneyTaskItemModel;

import java.util.List;

public class MoneyTaskApi extends MarsBaseApi {
    private static final String URL = "/api/open/v3/admin/earn/product-list.htm";

    public List<MoneyTaskItemModel> fetchProductList() throws InternalException, ApiException, HttpException{
        return httpGet(URL).getDataArray(MoneyTaskItemModel.class);
    }
}
