/*
 * Binds a TraceInfo follow-up record to a list item and looks up each TextView by id on every
 * bind. The label goes through setTextOrHide, the comment always gets a prefixed line, and the
 * date is written only when present.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter

import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.StringUtils

import app.presenter.BasePresenter2

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.inquiry.model.TraceInfo
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquiryTraceItemView
import cn.callalin.android.mars.core.kt.setTextOrHide

import android.widget.TextView

class InquiryTraceItemPresenter(v: InquiryTraceItemView) : BasePresenter2<InquiryTraceItemView, TraceInfo>(v) {
    override fun bind(model: TraceInfo?) {
        model?.run {
            view.findViewById<TextView>(R.id.intention)
                    .setTextOrHide(labelName)
            // A blank comment gets the prefixed placeholder text instead of an empty detail line.
            val comment = if (StringUtils.isBlank(model.comment)) {
                "跟进详情：暂无详情"
            } else {
                "跟进详情：${model.comment}"
            }
            view.findViewById<TextView>(R.id.comment)
                    .text = comment

            // A null or non-positive createTime writes nothing, so the date view keeps whatever
            // text it held before.
            if (model.createTime != null && model.createTime!! > 0) {
                view.findViewById<TextView>(R.id.offerDate)
                        .text = "跟进时间：" + DateUtils.formatTime(model.createTime!!)
            }
        }
    }
}
