/*
 * Fetches the user's coin information through GetCoinInfoApi and copies its days and score into a
 * MyCoinInfoModel.
 */
package cn.callalin.android.mars.refactor.business.explore

import android.support.annotation.WorkerThread

import cn.callalin.android.core.utils.Logger
import cn.callalin.android.jifen.lib.api.GetCoinInfoApi
import cn.callalin.android.jifen.lib.data.CoinData
import cn.callalin.android.mars.refactor.business.explore.mvp.model.MyCoinInfoModel

/**
 * 金币信息获取管理类
 */

object CoinManager {
    /**
     * Marked for use off the main thread.
     */
    @WorkerThread
    fun fetchCoinModel(): MyCoinInfoModel {
        var data: CoinData? = null
        try {
            data = GetCoinInfoApi().coinInfo
        } catch (e: Exception) {
            Logger.d("e", e)
        }
        val model = MyCoinInfoModel()
        if (data != null) {
            model.days = data.days
            model.score = data.score
        }
        return model
    }
}
