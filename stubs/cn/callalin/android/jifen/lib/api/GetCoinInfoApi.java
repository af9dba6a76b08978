// Stand-in for the maker's points (jifen) service client: the points server is not rebuilt and
// no points are earned (see JifenManager), so a user has no coins and no signed-in days.
package cn.callalin.android.jifen.lib.api;

import cn.callalin.android.jifen.lib.data.CoinData;

public class GetCoinInfoApi {

    public CoinData getCoinInfo() {
        return new CoinData();
    }
}
