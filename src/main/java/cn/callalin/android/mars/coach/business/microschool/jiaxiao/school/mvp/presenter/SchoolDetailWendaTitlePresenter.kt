/*
 * Shows the Q&A section header with the number of topics in the bound list. On tap, it opens
 * SaturnFacade's tag detail for the bound school's code and name, passing the fixed requestCode.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.JiaXiaoDetailList
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailWendaTitleView
import app.saturn.bridge.SaturnFacade

class SchoolDetailWendaTitlePresenter(view: SchoolDetailWendaTitleView) : BasePresenter2<SchoolDetailWendaTitleView, JiaXiaoDetailList>(view) {
    private val requestCode = 6

    override fun bind(jiaxiaoDetailList: JiaXiaoDetailList?) {
        if (jiaxiaoDetailList == null) {
            return
        }
        val topicListJsonDatas = jiaxiaoDetailList!!.topicListJsonDatas
        // A null topic list leaves the title text unchanged; an empty list shows a count of 0.
        if (topicListJsonDatas != null) {
            view.tvTitle.text = "驾校问答（" + topicListJsonDatas!!.size + "）"
        }
        view.setOnClickListener {
            val jiaxiaoDetail = jiaxiaoDetailList.jiaxiaoDetail
            // jiaxiaoDetail is read when the header is tapped, not when it is bound; without it
            // the tap does nothing.
            if (jiaxiaoDetail != null) {
                SaturnFacade.getInstance().openTagDetailWithTab(view.getContext(), 34096L, jiaxiaoDetail.getCode().toLong(), jiaxiaoDetail.getName(), false, requestCode)
            }
        }
    }
}
