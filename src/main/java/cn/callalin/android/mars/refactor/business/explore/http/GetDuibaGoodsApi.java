/*
 * Fetches a list of goods, capped at two by the limit query parameter, and parses it into a
 * MyCoinGoodsModel. Any exception from the request or the parsing is logged at debug level and
 * turns into a null result, so callers must check for null.
 */
package cn.callalin.android.mars.refactor.business.explore.http;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.MyCoinGoodsModel;

public class GetDuibaGoodsApi extends MarsBaseApi {

    public MyCoinGoodsModel fetchDuibaGoods() {
        try {
            return httpGetData("/api/open/v3/admin/earn/duiba-goods-list.htm?limit=2", MyCoinGoodsModel.class);
        } catch (Exception e) {
            Logger.d("e", e);
            return null;
        }
    }
}
