/*
 * Shows the exam field list in ManageExamFieldFragment and adds an add button to the title bar
 * that opens the field editor. Callers come in through launch, which records the chosen field id
 * in MarsVariableCollection, also passes it as an intent extra and then waits for a result under
 * request code 20003. EXTRA_MODEL names the extra that carries the picked item back in that
 * result.
 */
package cn.callalin.android.mars.refactor.business.exam.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import cn.callalin.android.mars.coach.business.tools.exam.activity.EditExamFieldActivity
import cn.callalin.android.mars.refactor.MarsVariableCollection
import cn.callalin.android.mars.refactor.business.exam.fragment.ManageExamFieldFragment
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import cn.callalin.android.mars.common.util.MarsUtils

class ManageExamFieldActivity : MarsBaseTitleActivity() {
    private lateinit var rightButton: TextView

    override fun getTitleText(): String {
        return "管理考试场地"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = ManageExamFieldFragment()
        replaceFragment(fragment)
        rightButton = TextViewUtils.createTextView(this, "添加") {
            EditExamFieldActivity.start(this@ManageExamFieldActivity)
            MarsUtils.onEvent("考试场地-添加考试安排")
        }
        titleView.addRightView(rightButton, null)
    }

    companion object {
        /**
         * Key the fragment uses to return the tapped item to the caller of launch.
         */
        const val EXTRA_MODEL = "EXTRA.ManageExamFieldItemModel"

        const val EXTRA_EXAM_FIELD_ID = "EXTRA.ExamFieldId"

        fun launch(activity: Activity, id: Long) {
            MarsVariableCollection.setSelectedExamFieldId(id)

            val intent = Intent(activity, ManageExamFieldActivity::class.java)
            intent.putExtra(EXTRA_EXAM_FIELD_ID, id)
            activity.startActivityForResult(intent, 20003)
        }
    }
}
