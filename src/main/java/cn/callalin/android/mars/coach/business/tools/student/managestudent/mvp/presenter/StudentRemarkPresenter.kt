/*
 * Shows a student's remark with counter text of the form length/280, and reads it back as null
 * when blank. bind prefers a remark cached in MarsVariableCollection over the student's own remark
 * and clears the cache once it has been shown.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import cn.callalin.android.core.utils.StringUtils

import app.presenter.BasePresenter2

import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.StudentRemarkView
import cn.callalin.android.mars.common.api.pojo.StudentItem

class StudentRemarkPresenter(
        view: StudentRemarkView
) : BasePresenter2<StudentRemarkView, StudentItem>(view) {

    /**
     * A null or empty text is reported as null, so callers never get an empty string.
     */
    val remark: String? get() {
        if (view.remarkView.text == null) return null
        return if (StringUtils.isEmpty(view.remarkView.text.toString())) null else view.remarkView.text.toString()
    }

    override fun bind(item: StudentItem?) {
        if (item == null) {
            // A null student only resets the counter to 0/280 and leaves the remark text
            // untouched.
            view.listenerView.text = "${"0"}${remarkLimitSuffix}"
            return
        }
        val remarkCache = MarsVariableCollection.getStudentDetailRemarkCache()
        if (StringUtils.isNotEmpty(remarkCache)) {
            view.remarkView.setText(remarkCache)
            view.listenerView.text = "${remarkCache?.length}$remarkLimitSuffix"
            // Clearing the cache means it fills the field only once.
            MarsVariableCollection.setStudentDetailRemarkCache(null)
        } else if (StringUtils.isNotEmpty(item.remark)) {
            view.remarkView.setText(item.remark)
            view.listenerView.text = item.remark.length.toString() + remarkLimitSuffix
        }
    }

    companion object {
        private const val remarkLimitSuffix = "/280"
    }
}
