/*
 * Fetches the coin goods list, asking for two items through the limit=2 query, and returns null
 * after logging if the request or parsing throws.
 */
package cn.callalin.android.mars.coach.business.main.http;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.coach.business.main.mvp.model.MyCoinGoodsModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class GetDuibaGoodsApi extends MarsBaseApi {

    public MyCoinGoodsModel getDuibaGoods() {
        MyCoinGoodsModel model = null;
        try {
            model = httpGetData("/api/open/v3/admin/earn/duiba-goods-list.htm?limit=2", MyCoinGoodsModel.class);
        } catch (Exception e) {
            LogUtils.d("e", e);
        }
        return model;
    }

}
