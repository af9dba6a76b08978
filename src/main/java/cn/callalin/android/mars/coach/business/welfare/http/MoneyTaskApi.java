/*
 * Fetches the money-task products that WelfareMakeMoneyFragment turns into rows, parsing the data
 * array into one MoneyTaskItemModel each and using the base class's host and sign key.
 */
package cn.callalin.android.mars.coach.business.welfare.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.welfare.mvp.model.MoneyTaskItemModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.List;

public class MoneyTaskApi extends MarsBaseApi {
    public static final String URL = "/api/open/v3/admin/earn/product-list.htm";

    /**
     * Called from the fragment's request(); any exception here goes to the caller and no rows are
     * added.
     */
    public List<MoneyTaskItemModel> fetchProductList() throws InternalException, ApiException, HttpException {
        return httpGet(URL).getDataArray(MoneyTaskItemModel.class);
    }

}
