/*
 * Wires the four teaching-helper entries of a TeachHelperView to their screens. renderHelper
 * registers the presenter itself as the click listener of each entry when a non-null
 * TeachHelperModel is bound, and onClick compares the clicked view against each entry to start the
 * matching activity and log an analytics event. A null model attaches nothing, so on a view that
 * was never bound with a model the entries do not respond to taps.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.activity.ExamArrangementListActivity
import cn.callalin.android.mars.coach.business.microschool.coach.activity.TeachListActivity
import cn.callalin.android.mars.coach.business.tools.exam.activity.ExamActivity
import cn.callalin.android.mars.refactor.business.explore.model.TeachHelperModel
import cn.callalin.android.mars.refactor.business.explore.mvp.view.TeachHelperView
import cn.callalin.android.mars.coach.business.tools.teachvideo.TeachVideoActivity
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class TeachHelperPresenter(view: TeachHelperView) : BasePresenter<TeachHelperView, BaseModel>(view),
        View.OnClickListener {

    override fun bind(basemodel: BaseModel?) {
        // A null model passes this cast and renderHelper skips it; a model of another type throws
        // ClassCastException.
        renderHelper(basemodel as TeachHelperModel?)
    }

    fun renderHelper(model: TeachHelperModel?) {
        // None of the model's fields are read; it only gates whether the listeners are attached.
        model?.let {
            view.examPlan.setOnClickListener(this)
            view.examOutline.setOnClickListener(this)
            view.examResult.setOnClickListener(this)
            view.reserveTraining.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        // The first three entries start from the activity CallalinConfig reports as current, while
        // the training entry starts from the view's own context.
        if (v == view.examPlan) {
            ExamArrangementListActivity.start(CallalinConfig.getCurrentActivity())
            MarsUtils.onEvent("考试安排-教学页")
        } else if (v == view.examOutline) {
            TeachListActivity.start(CallalinConfig.getCurrentActivity())
            MarsUtils.onEvent("教学大纲-教学页")
        } else if (v == view.examResult) {
            ExamActivity.start(CallalinConfig.getCurrentActivity())
            MarsUtils.onEvent("理论成绩-教学页")
        } else if (v == view.reserveTraining) {
            val context = view.context
            TeachVideoActivity.start(context)
            MarsUtils.onEvent("教学视频-教学页")
        }
    }

}
