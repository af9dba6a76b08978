/*
 * Fetches the user's coin data and turns it into a MyCoinInfoModel that is returned even when the
 * fetch fails or yields nothing.
 */
package cn.callalin.android.mars.coach.business.my

import cn.callalin.android.core.utils.Logger

import android.support.annotation.WorkerThread

import cn.callalin.android.jifen.lib.api.GetCoinInfoApi
import cn.callalin.android.jifen.lib.data.CoinData
import cn.callalin.android.mars.coach.business.main.mvp.model.MyCoinInfoModel

class CoinHttpHelper {

    companion object {

        @WorkerThread
        fun getCoinInfo(): MyCoinInfoModel {
            var coinData: CoinData? = null
            try {
                coinData = GetCoinInfoApi().coinInfo
            } catch (ex: Exception) {
                Logger.error("e", ex)
            }

            val model = MyCoinInfoModel()
            if (coinData != null) {
                model.days = coinData!!.days
                model.score = coinData!!.score
            }
            return model
        }
    }
}
