// Stand-in for the maker's points (jifen) service client: the points server is not rebuilt and
// no points are earned (see JifenManager); a user's coins are the coach's balance that the API
// replacement server holds (the coin of the coach's summary, which an inquiry's contact spends).
package cn.callalin.android.jifen.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.jifen.lib.data.CoinData;
import cn.callalin.android.mars.coach.business.my.settings.http.MySettingApi;
import cn.callalin.android.mars.coach.business.my.settings.model.MySettingJifenSummaryModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class GetCoinInfoApi extends MarsBaseApi {

    public CoinData getCoinInfo() throws InternalException, ApiException, HttpException {
        CoinData data = new CoinData();
        data.setScore(httpGetData(MySettingApi.SUMMARY_COUNT_PATH, MySettingJifenSummaryModel.class).coin);
        return data;
    }
}
