/*
 * Lets a coach confirm a student selection and hands it back to the calling activity as a JSON
 * string extra. The selection lives in StudentManager's shared temp list, which this fragment
 * reads but does not change. The inherited invite button is relabelled, and its click accepts only
 * a non-empty list of at most maxStudentCount entries before it sets RESULT_OK and finishes.
 */
package cn.callalin.android.mars.refactor.business.coach.fragment

import android.app.Activity
import android.content.Intent

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.refactor.business.explore.StudentManager
import cn.callalin.android.mars.refactor.business.reservation.fragment.CommonSelectStudentFragment

import com.alibaba.fastjson.JSON

class SelectStudentSendMessageFragment : CommonSelectStudentFragment() {
    override fun getInviteText(): CharSequence = "下一步"

    override fun onInviteClick() {
        val studentManager = StudentManager.getInstance()
        val selectedStudents = studentManager.tempSelectedStudentList
        if (CollectionUtils.isNotEmpty(selectedStudents)) {
            // With the limit at 60, 61 selected students shows the toast and keeps the screen
            // open, while exactly 60 passes; the toast text spells out the same number on its own.
            if (selectedStudents.size > maxStudentCount) {
                ToastUtils.showToast("最多选择60个学员")
            } else {
                val intent = Intent().apply {
                    // The list is serialised with fastjson, so the receiver reads the extra as a
                    // string and must parse it back into students.
                    putExtra("__extra_selected_student_list", JSON.toJSONString(selectedStudents))
                }
                // The result has to be set before finish() so that the caller receives it.
                activity?.setResult(Activity.RESULT_OK, intent)
                activity!!.finish()
            }
        } else {
            ToastUtils.showToast("您还未选择学员")
        }
    }

    companion object {

        /**
         * Read through maxStudentCount, which is the value onInviteClick compares the selection
         * size against.
         */
        private val maxSelectedStudents = 60
        val maxStudentCount: Int
            get() = maxSelectedStudents
    }

    override fun getStatName(): String = "选择学员发短信页面"
}
