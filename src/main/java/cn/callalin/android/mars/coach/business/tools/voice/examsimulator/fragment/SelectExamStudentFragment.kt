/*
 * Lets the user pick a student from the shared selection list and returns that student to the
 * calling activity. On inflation it registers a listener with the StudentManager singleton. When a
 * student is selected, the item goes into a result intent under EXTRA_SELECTED_EXAM_STUDENT,
 * RESULT_OK is set and the host activity finishes. Updates and deselections are ignored, the empty
 * hint is blank and a selection reset does nothing.
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.coach.business.main.timetable.fragment.CommonSelectStudentFragment
import cn.callalin.android.mars.coach.business.tools.student.StudentManager
import cn.callalin.android.mars.common.api.pojo.StudentItem
import java.io.Serializable

class SelectExamStudentFragment : CommonSelectStudentFragment() {

    override fun onViewInflated(view: View?, savedInstanceState: Bundle?) {
        super.onViewInflated(view, savedInstanceState)
        StudentManager.getInstance().setStudentSelectListener(object : StudentManager.StudentSelectListener {
            override fun onStudentSelected(item: StudentItem) {
                // activity is null when the fragment is detached, and then the selection is
                // dropped without setting a result.
                activity?.run {
                    val intent = Intent()
                    // The cast throws ClassCastException at runtime if the StudentItem instance is
                    // not Serializable.
                    intent.putExtra(EXTRA_SELECTED_EXAM_STUDENT, item as Serializable)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

            override fun onStudentUpdated(studentItem: StudentItem) {}

            override fun onStudentDeselected(studentItem: StudentItem) {}
        })
    }

    override fun getEmptyHint(): CharSequence {
        return ""
    }

    override fun onSelectionReset() {
    }

    companion object {
        /**
         * The caller reads the chosen StudentItem from the result intent under this key.
         */
        const val EXTRA_SELECTED_EXAM_STUDENT =
                "__extra_selected_exam_student_"
    }
}
