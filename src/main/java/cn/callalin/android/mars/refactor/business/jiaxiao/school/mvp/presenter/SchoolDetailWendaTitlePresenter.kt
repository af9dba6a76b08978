/*
 * Fills the header of the school Q&A section. It shows the number of entries in topicListJsonDatas
 * in the title. A click opens the school's full topic list through SaturnTopicDetailLauncher,
 * passing the school's code as a Long, its name and maxCount.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter

import android.view.View

import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.JiaXiaoDetailList
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailWendaTitleView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import saturn.SaturnTopicDetailLauncher

class SchoolDetailWendaTitlePresenter(view: SchoolDetailWendaTitleView) : BasePresenter<SchoolDetailWendaTitleView, BaseModel>(view) {
    /**
     * Passed as the last argument to showTopicList.
     */
    private val maxCount = 6

    override fun bind(model: BaseModel?) {
        bindTitle(model as JiaXiaoDetailList?)
    }

    fun bindTitle(model: JiaXiaoDetailList?) {
        if (model != null) {
            val topics = model!!.topicListJsonDatas
            if (topics != null) {
                view.tvTitle.text = "驾校问答（" + topics!!.size + "）"
            }
            // The listener is set even when topics is null; in that case the title text keeps
            // whatever it showed before.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // jiaxiaoDetail is read at click time, not at bind time, so a click does
                    // nothing while it is null.
                    val jiaXiaoDetail = model!!.jiaxiaoDetail
                    if (jiaXiaoDetail != null) {
                        SaturnTopicDetailLauncher.getInstance().showTopicList(view.context, 34096L,
                                jiaXiaoDetail!!.code.toLong(), jiaXiaoDetail!!.name, false, maxCount)
                    }
                }
            })
        }
    }
}
