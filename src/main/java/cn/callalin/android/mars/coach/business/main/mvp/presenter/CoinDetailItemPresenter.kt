/*
 * Shows one coin history record: its note, formatted creation time and a signed amount whose badge
 * colour depends on the sign.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import utils.DateUtils2
import views.ViewBackgroundUtils
import app.presenter.BasePresenter2

import android.graphics.Color

import cn.callalin.android.jifen.lib.data.JifenHistory
import cn.callalin.android.mars.coach.business.main.mvp.view.CoinDetailItemView

class CoinDetailItemPresenter(view: CoinDetailItemView) : BasePresenter2<CoinDetailItemView, JifenHistory>(view) {

    override fun bind(jifenHistory: JifenHistory?) {
        if (jifenHistory == null) {
            return
        }
        view.title.text = jifenHistory.note
        view.time.text = DateUtils2.formatTime(jifenHistory.createTime)
        // Zero counts as a gain and takes the first colour.
        if (jifenHistory.score >= 0) {
            ViewBackgroundUtils.setBackgroundColor(view.detail, Color.parseColor("#FFFFC436"))
        } else {
            ViewBackgroundUtils.setBackgroundColor(view.detail, Color.parseColor("#FFFE4648"))
        }
        // %+d always prints a sign, so 5 shows as +5 and -3 as -3; zero shows +0.
        view.detail.text = String.format("%+d金币", jifenHistory.score)
    }
}
