/*
 * Fills one Q&A topic row from the bound detail list's single topic. It shows the topic's title
 * and its comment count followed by a fixed suffix. Clicking the row opens the topic detail
 * through SaturnFacade and logs a statistics event.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter

import app.presenter.BasePresenter2
import app.saturn.bridge.SaturnFacade
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.JiaXiaoDetailList
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailWendaItemView
import statistics.StatisticsLogger

class SchoolDetailWendaItemPresenter(view: SchoolDetailWendaItemView) : BasePresenter2<SchoolDetailWendaItemView, JiaXiaoDetailList>(view) {

    override fun bind(jiaxiaoDetailList: JiaXiaoDetailList?) {
        if (jiaxiaoDetailList == null) {
            return
        }
        val topicListJsonData = jiaxiaoDetailList.topicListJsonData
        // With no topic, the texts and the click listener are left untouched.
        if (topicListJsonData != null) {
            view.tvContent.text = topicListJsonData!!.getTitle()
            view.tvWendaNum.text = topicListJsonData!!.getCommentCount().toString() + "个问答"
            view.setOnClickListener {
                // The lambda captures this local value, so a tap opens the topic that was bound at
                // that time.
                SaturnFacade.getInstance().openTopicDetail(CallalinConfig.getContext(), topicListJsonData.getTopicId())
                StatisticsLogger.logEvent("话题列表-点击话题")
            }
        }
    }
}
