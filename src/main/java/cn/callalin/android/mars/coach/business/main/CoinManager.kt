/*
 * Fetches the coin info with a blocking API call and copies days and score into a new model. On
 * any exception the error is logged and the model keeps its default values.
 */
package cn.callalin.android.mars.coach.business.main

import android.support.annotation.WorkerThread

import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.jifen.lib.api.GetCoinInfoApi
import cn.callalin.android.mars.coach.business.main.mvp.model.MyCoinInfoModel

/**
 * 金币管理
 */
object CoinManager {

    /**
     * 获取我的金币信息
     */
    @WorkerThread
    fun fetchMyCoinInfo(): MyCoinInfoModel {
        val data = try {
            GetCoinInfoApi().getCoinInfo()
        } catch (e: Exception) {
            LogUtils.d("e", e)
            null
        }
        return MyCoinInfoModel().apply {
            // A failed call leaves data null here, so callers get a model rather than an
            // exception.
            data?.let {
                days = data.days
                score = data.score
            }
        }
    }
}
