/*
 * Selection screen for choosing which students get a message. It reuses the shared student picker
 * and replaces its action button. On confirm, it reads the pending selection kept by the
 * StudentManager singleton, enforces a cap of maxSelectCount, and returns the chosen students to
 * the calling activity as a JSON string.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.fragment

import android.app.Activity
import android.content.Intent
import cn.callalin.android.mars.coach.business.main.timetable.fragment.CommonSelectStudentFragment
import cn.callalin.android.mars.coach.business.tools.student.StudentManager
import com.alibaba.fastjson.JSON
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils

/**
 * 给学员发送消息使用的选择学员页。
 */
class SelectStudentSendMessageFragment : CommonSelectStudentFragment() {

    override fun onActionClick() {
        // The pending selection lives in the shared StudentManager instance rather than in this
        // fragment.
        val pendingSelected = StudentManager.getInstance().tempSelectedStudentList
        if (CollectionUtils.isNotEmpty(pendingSelected)) {
            // The cap is inclusive: 60 students pass, while 61 only show a toast and keep the page
            // open.
            if (pendingSelected.size > maxSelectCount) {
                ToastUtils.showToast("最多选择${maxSelectCount}个学员")
            } else {
                val intent = Intent()
                // Serialized with fastjson, so the receiver must parse this extra back from JSON.
                intent.putExtra("__extra_selected_student_list", JSON.toJSONString(pendingSelected))
                activity?.setResult(Activity.RESULT_OK, intent)
                activity!!.finish()
            }
        } else {
            ToastUtils.showToast("您还未选择学员")
        }
    }

    override fun getActionLabel(): CharSequence {
        return "下一步"
    }

    override fun getStatName(): String = "选择学员发短信页面"

    companion object {
        /**
         * Upper limit on selected students, used both for the check and in the toast text.
         */
        const val maxSelectCount = 60
    }
}
