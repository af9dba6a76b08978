/*
 * Adapts the shared student picker for exams: its confirm button reads "确定" and finishes the
 * activity with RESULT_OK and no result data.
 */
package cn.callalin.android.mars.refactor.business.exam.fragment

import android.app.Activity
import cn.callalin.android.mars.refactor.business.reservation.fragment.CommonSelectStudentFragment

class SelectExamStudentFragment : CommonSelectStudentFragment() {
    override fun getInviteText(): CharSequence {
        return "确定"
    }

    override fun onInviteClick() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }
}
