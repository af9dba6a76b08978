/*
 * Turns the shared student list into a single-pick screen with no action button. When the view is
 * inflated, it registers a select listener on the StudentManager singleton. The first student
 * picked is stored as a Serializable under EXTRA_SELECTED_EXAM_STUDENT, set as RESULT_OK on the
 * hosting activity, and the activity finishes, which returns the student to whoever started
 * SelectExamStudentActivity for a result. Add and remove events are ignored.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.coach.business.main.timetable.fragment.CommonSelectStudentFragment
import cn.callalin.android.mars.coach.business.tools.student.StudentManager
import cn.callalin.android.mars.common.api.pojo.StudentItem
import java.io.Serializable

class SelectExamStudentFragment : CommonSelectStudentFragment() {
    /**
     * An empty label and a no-op click give the base action nothing to do.
     */
    override fun getActionLabel(): CharSequence = ""

    override fun onActionClick() {}

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        StudentManager.getInstance().setSelectListener(object : StudentManager.StudentSelectListener {
            override fun onStudentSelected(item: StudentItem) {
                // Once detached, activity is null and the selection is dropped without a result.
                activity?.apply {
                    Intent().apply {
                        // Callers read the StudentItem back under this key as a Serializable
                        // extra.
                        putExtra(EXTRA_SELECTED_EXAM_STUDENT, item as Serializable)
                        setResult(Activity.RESULT_OK, this)
                        finish()
                    }
                }
            }

            override fun onStudentAdded(studentItem: StudentItem) {}

            override fun onStudentRemoved(studentItem: StudentItem) {}

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val EXTRA_SELECTED_EXAM_STUDENT = "__extra_selected_exam_student_"
    }
}
