/*
 * Student picker opened from a web page, built on CommonSelectStudentFragment. When the action is
 * tapped, it sends StudentManager's pending selection to JavaScript as a "selectStudent" callback
 * and then closes the activity. newInstance packs the preselected ids and the selectable count
 * into the fragment's arguments.
 */
package cn.callalin.android.mars.coach.business.tools.student.fragment

import cn.callalin.android.core.webview.core.JsBridge
import android.os.Bundle
import cn.callalin.android.mars.coach.bridge.MarsBridgeManager
import cn.callalin.android.mars.coach.business.main.timetable.fragment.CommonSelectStudentFragment
import cn.callalin.android.mars.coach.business.tools.student.StudentManager
import com.alibaba.fastjson.JSON
import kotlin.jvm.JvmStatic

/**
 * @Description H5使用 的 学员选择界面
 */
class H5SelectStudentFragment : CommonSelectStudentFragment() {

    override fun getActionLabel(): CharSequence {
        return ""
    }

    override fun onActionClick() {
        // A serialization or bridge exception is caught and printed, so the activity still
        // finishes.
        try {
            // pendingSelected is converted by fastjson and wrapped by JsBridge.result with the
            // status "success".
            MarsBridgeManager.getInstance().commonBridge.callJs("selectStudent",
                    JsBridge.result(JSON.toJSON(StudentManager.getInstance().pendingSelected), "success"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The null-checked call skips finishing when the fragment is detached.
        activity?.finish()
    }

    companion object {
        @JvmStatic
        fun newInstance(studentSelected: LongArray?, canSelectCount: Int): H5SelectStudentFragment {
            val bundle = Bundle()
            // studentSelected may be null, and the argument keys are literal strings rather than
            // shared constants.
            bundle.putLongArray("__extra_student_selected__", studentSelected)
            bundle.putInt("__extra_can_select_count__", canSelectCount)
            val selectStudentFragment = H5SelectStudentFragment().apply { arguments = bundle }
            return selectStudentFragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
