/*
 * Reuses the common student selector so that picking one student ends the screen with that student
 * as the result. After inflation it registers a listener on the StudentManager singleton. A
 * selection puts the item, as Serializable, under EXTRA_SELECTED_EXAM_STUDENT_KEY with RESULT_OK
 * and finishes the activity. Deselect and move events are ignored.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.business.explore.StudentManager
import cn.callalin.android.mars.refactor.business.reservation.fragment.CommonSelectStudentFragment
import java.io.Serializable

class SelectExamStudentFragment : CommonSelectStudentFragment() {
    override fun onInflated(view: View?, bundle: Bundle?) {
        super.onInflated(view, bundle)

        StudentManager.getInstance().setStudentSelectListener(object : StudentManager.StudentSelectListener {
            override fun onStudentSelected(item: StudentItem) {
                (activity ?: return).apply {
                    setResult(Activity.RESULT_OK, Intent().apply {
                        // The cast throws unless StudentItem implements Serializable.
                        putExtra(EXTRA_SELECTED_EXAM_STUDENT_KEY, item as Serializable)
                    })
                    finish()
                }
            }

            override fun onStudentDeselected(studentItem: StudentItem) {
            }

            override fun onStudentMoved(studentItem: StudentItem) {
            }

        })
    }

    override fun getInviteText(): CharSequence {
        // Empty text here and an empty click handler below give the invite action no content and
        // no effect.
        return ""
    }

    override fun onInviteClick() {
    }

    companion object {
        const val EXTRA_SELECTED_EXAM_STUDENT_KEY = "__extra_selected_exam_student_"
    }
}
