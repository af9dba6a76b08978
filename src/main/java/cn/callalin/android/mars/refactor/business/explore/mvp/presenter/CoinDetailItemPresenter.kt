/*
 * Binds one coin-history entry to a row: the note becomes the title, createTime is formatted as
 * the time, and the score is shown with its sign and colored by whether it is negative.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import android.graphics.Color

import cn.callalin.android.core.utils.TimeUtils
import cn.callalin.android.jifen.lib.data.JifenHistory
import cn.callalin.android.mars.refactor.business.explore.mvp.view.CoinDetailItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.textColor

class CoinDetailItemPresenter(view: CoinDetailItemView) : BasePresenter<CoinDetailItemView, JifenHistory>(view) {

    override fun bind(model: JifenHistory?) {
        bindHistory(model)
    }

    fun bindHistory(history: JifenHistory?) {
        history?.let {
            view.title.text = history.note
            view.time.text = TimeUtils.formatTime(history.createTime)
            // Zero counts as a gain and takes the first color.
            if (history.score >= 0) {
                view.detail.textColor = Color.parseColor("#FFFFC436")
            } else {
                view.detail.textColor = Color.parseColor("#FFFE4648")
            }
            // %+d always prints the sign: 5 gives "+5金币", -3 gives "-3金币" and 0 gives "+0金币".
            view.detail.text = String.format("%+d金币", it.score)
        }
    }
}
