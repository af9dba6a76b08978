/*
 * Shows a denied student's description and switches its selection checkbox between visible and
 * hidden.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import android.view.View
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.DenialStudentItemModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.DenialStudentItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class DenialStudentItemPresenter(view: DenialStudentItemView) : BasePresenter<DenialStudentItemView>(view) {
    override fun bind(model: BaseModel?) {
        // A null model leaves the current description untouched.
        showDesc(model as DenialStudentItemModel?)
    }

    /**
     * 展示描述
     */
    fun showDesc(model: DenialStudentItemModel?) {
        if (model != null) {
            view.desc.text = model.desc
        }
    }

    /**
     * 设置勾选框是否可见
     */
    fun setSelectedVisible(visible: Boolean) {
        // INVISIBLE keeps the checkbox's space, so the row's layout does not shift when selection
        // is toggled.
        view.selectedView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
