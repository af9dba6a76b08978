/*
 * Opens the student picker for exam scheduling as a result-returning screen. Its arguments come
 * from the launching intent: the ids already chosen and the tab to open. They are copied into a
 * bundle for `SelectExamStudentFragment`, with multi-choice and the lesson-statistics label always
 * switched on. The caller gets the selection back in `onActivityResult` under its request code.
 */
package cn.callalin.android.mars.coach.business.tools.exam.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.tools.exam.fragment.SelectExamStudentFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

/**
 * 排考-选择学员入口activity
 *
 */
class SelectExamStudentActivity: MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var bundle = Bundle()
        bundle.putBoolean("__extra_multi_choice__", true)
        // If the caller passed no ids, the extra is absent and the fragment receives a null array,
        // so nothing is preselected.
        bundle.putLongArray("__extra_student_selected__", intent.getLongArrayExtra("__extra_student_selected__"))
        bundle.putBoolean("__extra_show_lessons_statistics_label", true)
        // 默认显示的 tab 为 2
        bundle.putInt("__extra_select_tab_index__", intent.getIntExtra("__extra_select_tab_index__", 2))
        fragment = SelectExamStudentFragment()
        fragment.arguments = bundle
        showFragment(fragment)
    }

    override fun getTitleText(): String {
        return "选择学员"
    }

    companion object {
        /**
         * This overload always writes the tab index, so the default of 2 applies only to the
         * two-argument overload.
         */
        fun launch(activity: Activity, requestCode: Int, selectedStudentIds: LongArray?, selectTabIndex: Int) {
            var intent = Intent(activity, SelectExamStudentActivity::class.java)
            selectedStudentIds?.let { intent.putExtra("__extra_student_selected__", selectedStudentIds) }
            intent.putExtra("__extra_select_tab_index__", selectTabIndex)
            activity.startActivityForResult(intent, requestCode)
        }

        // the first version's exam plan detail: nothing preselected, the screen's own default tab
        fun launch(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, SelectExamStudentActivity::class.java), requestCode)
        }
    }
}
