/*
 * Calls GetCoinInfoApi synchronously, so it needs a worker thread, and copies days and score into
 * a new MyCoinInfoModel; any exception is logged and swallowed.
 */
package cn.callalin.android.mars.coach.business.mine

import android.support.annotation.WorkerThread
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.jifen.lib.api.GetCoinInfoApi
import cn.callalin.android.jifen.lib.data.CoinData
import cn.callalin.android.mars.coach.business.main.mvp.model.MyCoinInfoModel

class CoinHttpHelper {

    companion object {

        @WorkerThread
        fun loadMyCoinInfo(): MyCoinInfoModel {
            val data: CoinData? = try {
                GetCoinInfoApi().coinInfo
            } catch (e: Exception) {
                LogUtils.d("e", e)
                null
            }

            val model = MyCoinInfoModel()
            // On failure or a null result the model keeps its default days and score, so callers
            // always get a model and never an exception.
            if (data != null) {
                model.days = data.getDays()
                model.score = data.getScore()
            }

            return model
        }
    }
}
