/*
 * Binds one row of a licensed-students result list: avatar, name and a grid of score tags through
 * ResultTagAdapter. Rows flagged isShowDate also get an exam date header and a share button.
 * Tapping that button passes the exam date to the ShareStudentResultListener set by setListener
 * and logs an analytics event.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.presenter

import android.view.View

import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.mars.coach.business.tools.student.adapter.ResultTagAdapter
import cn.callalin.android.mars.coach.business.tools.student.listener.ShareStudentResultListener
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.TakeLicenseResultItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.TakeLicenseResultItemView
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.onClick

/**
 * 功能：列表展示，考试成绩
 *
 */
class TakeLicenseResultItemPresenter(view: TakeLicenseResultItemView) : BasePresenter<TakeLicenseResultItemView, BaseModel>(view) {

    private var listener: ShareStudentResultListener? = null

    /**
     * The model must be a TakeLicenseResultItemModel or null. Any other BaseModel makes the cast
     * throw, and null binds nothing.
     */
    override fun bind(model: BaseModel?) {
        showItem(model as TakeLicenseResultItemModel?)
    }

    fun showItem(model: TakeLicenseResultItemModel?) {
        if (model != null) {
            presenterView.tvCreateDate.visibility = if (model.isShowDate) View.VISIBLE else View.GONE
            if (model.isShowDate) {
                presenterView.tvCreateDate.text = model.examDate
                presenterView.tvShowResult.visibility = View.VISIBLE
                // The listener field is read when the tap happens, so setListener may be called
                // before or after binding.
                presenterView.tvShowResult.onClick {
                    listener?.onShareResult(model.examDate)
                    MarsUtils.onEvent("学员成绩-炫耀成绩-已拿证学员页")
                }
            } else {
                presenterView.tvShowResult.visibility = View.GONE
            }
            MarsImageUtils.setAvatar(presenterView.callalinIvStudentAvatar, model.avatar)
            presenterView.tvStudentName.setText(model.name)
            val gvAdapter = ResultTagAdapter()
            gvAdapter.setData(model.scoreList)
            // Tags are spaced 10dp apart horizontally, and the new adapter set on each bind
            // replaces the previous tags.
            presenterView.bogusGvResultContainer.horizontalSpacing = DisplayUtils.dip2px(10f)
            presenterView.bogusGvResultContainer.adapter = gvAdapter
        }
    }

    public fun setListener(listener: ShareStudentResultListener?) {
        // A null argument keeps the current listener instead of clearing it.
        if (listener != null) {
            this@TakeLicenseResultItemPresenter.listener = listener
        }
    }
}
