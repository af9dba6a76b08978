/*
 * Fills one score-record row: desc goes to title, createTime formatted by DateUtils2.formatDate
 * goes to time, and the score gets a plus prefix. A null model leaves the row unchanged.
 */
package cn.callalin.android.mars.coach.business.tools.voice.biaobing

import utils.DateUtils2
import android.widget.TextView
import app.presenter.BasePresenter2
import cn.callalin.android.mars.R

class BiaobingScoreItemPresenter(view: BiaobingScoreItemView) :
        BasePresenter2<BiaobingScoreItemView, BiaobingScoreRecordModel.ItemModel>(view) {

    override fun bind(model: BiaobingScoreRecordModel.ItemModel?) {
        if (model == null) return
        view.findViewById<TextView>(R.id.title).text = model.desc
        view.findViewById<TextView>(R.id.time).text = DateUtils2.formatDate(model.createTime)
        // A score of 5 shows as "+5".
        view.findViewById<TextView>(R.id.score).text = "+${model.score}"
    }
}
