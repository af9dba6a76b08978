/*
 * Binds the ask row of the school detail Q&A section: once a non-null detail list is bound,
 * tapping the ask text opens the topic publish page through UrlRouter.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.JiaXiaoDetailList
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailWendaAskView
import cn.callalin.android.core.activity.UrlRouter

class SchoolDetailWendaAskPresenter(view: SchoolDetailWendaAskView) : BasePresenter2<SchoolDetailWendaAskView, JiaXiaoDetailList>(view) {

    override fun bind(jiaxiaoDetailList: JiaXiaoDetailList?) {
        // A null model leaves the text without a click listener.
        if (jiaxiaoDetailList == null) {
            return
        }

        view.tvAsk.setOnClickListener {
            UrlRouter.navigate("http://saturn.nav.callalin.cn/topic/publish?topicType=105")
        }
    }
}
