/*
 * Fills one question-and-answer row from the model's topicListJsonData: the title, the comment
 * count followed by "个问答", and a click handler. The handler opens that topic's detail through
 * SaturnTopicDetailLauncher and logs a tracking event. A null model or null topic leaves the row
 * untouched.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.JiaXiaoDetailList
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailWendaItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import saturn.SaturnTopicDetailLauncher
import tracking.EventTracker

class SchoolDetailWendaItemPresenter(view: SchoolDetailWendaItemView) : BasePresenter<SchoolDetailWendaItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        bindTopic(model as JiaXiaoDetailList?)
    }

    fun bindTopic(model: JiaXiaoDetailList?) {
        if (model != null) {
            val topic = model!!.topicListJsonData
            if (topic != null) {
                view.tvContent.text = topic!!.title
                view.tvWendaNum.text = topic!!.commentCount.toString() + "个问答"
                // Each bind replaces this listener, so a click opens the topic from the latest
                // bind.
                view.setOnClickListener { v ->
                    SaturnTopicDetailLauncher.getInstance().showTopicDetail(CallalinConfig.getContext(), topic!!.topicId)
                    // The event is logged after the detail screen is requested.
                    EventTracker.doEvent("话题列表-点击话题")
                }
            }
        }
    }
}
