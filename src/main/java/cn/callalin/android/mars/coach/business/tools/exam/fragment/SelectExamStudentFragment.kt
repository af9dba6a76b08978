/*
 * Reuses the shared student picker for exams, passing in the already chosen student ids and
 * closing with RESULT_OK when the 确定 action is tapped.
 */
package cn.callalin.android.mars.coach.business.tools.exam.fragment

import android.app.Activity
import android.os.Bundle

import cn.callalin.android.mars.coach.business.main.timetable.fragment.CommonSelectStudentFragment

class SelectExamStudentFragment : CommonSelectStudentFragment() {

    companion object {

        @JvmStatic
        fun newInstance(selectedStudentIds: LongArray?): SelectExamStudentFragment {
            val bundle = Bundle()
            bundle.putLongArray("__extra_student_selected__", selectedStudentIds)
            val f = SelectExamStudentFragment()
            f.arguments = bundle
            return f
        }
    }

    override fun getActionLabel(): CharSequence {
        return "确定"
    }

    override fun onActionClick() {
        // No data Intent is attached; only the result code is reported.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }
}
