/*
 * Fills a shared-student row with the avatar, a masked name and an optional subject score line. A
 * null model leaves every view unchanged.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.presenter

import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.ShareStudentItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.ShareStudentItemView
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils

class ShareStudentItemPresenter(view: ShareStudentItemView) : BasePresenter2<ShareStudentItemView, ShareStudentItemModel>(view) {

    override fun bind(model: ShareStudentItemModel?) {

        if (model != null) {
            MarsImageUtils.displayImage(view.ivStudentAvatar, model.avatar)
            val studentName = model.studentName

            if (studentName.isNotEmpty()) {
                // replace swaps every occurrence of the first character, not only the first
                // position, so "张小张" becomes "*小*". An empty name leaves the old text in place.
                view.tvStudentName.setText(studentName.replace(studentName.get(0).toString(), "*"))
            }
            // An empty subject hides the line. Otherwise it reads, for example, "科目二 85分".
            view.tvSubjectResult.visibility = if (StringUtils.isEmpty(model.subject)) {
                View.GONE
            } else {
                view.tvSubjectResult.setText(model.subject + " " + model.subjectResult + "分")
                View.VISIBLE
            }
        }
    }
}
