/*
 * Opens the exam-field picker (`ManageExamFieldFragment`) for a result, passing it the currently
 * selected field id and the subject. The caller's `onActivityResult` receives the outcome under
 * the request code it chose, and this activity only builds the fragment from the extras.
 */
package cn.callalin.android.mars.coach.business.tools.exam.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.tools.exam.fragment.ManageExamFieldFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class ManageExamFieldActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing field id reaches the fragment as 0 and a missing subject as -1.
        fragment = ManageExamFieldFragment.newInstance(intent.getLongExtra(EXTRA_EXAM_FIELD_ID, 0),
                intent.getIntExtra(EXTRA_SUBJECT, -1))
        showFragment(fragment)
    }

    override fun getTitleText(): String = "选择考试场地"

    companion object {

        /**
         * 当前选中的考试场地 id
         */
        const val EXTRA_EXAM_FIELD_ID = "EXTRA.ExamFieldId"
        /**
         * 科目
         */
        const val EXTRA_SUBJECT = "EXTRA.Subject"
        /**
         * 场地信息
         */
        const val EXTRA_MANAGE_FIELD_ITEM_MODEL = "EXTRA.ManageFieldItemModel"

        fun launch(activity: Activity, examFieldId: Long?, subject: Int, requestCode: Int) {
            var intent = Intent(activity, ManageExamFieldActivity::class.java)
            // A null id writes no extra, so the fragment then gets 0.
            if(examFieldId != null) {
                intent.putExtra(EXTRA_EXAM_FIELD_ID, examFieldId)
            }
            intent.putExtra(EXTRA_SUBJECT, subject)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
