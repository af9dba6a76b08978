/*
 * Shows the exam-field list fragment under a title bar whose Add button opens the exam-field
 * editor in create mode, and start launches this screen from any context.
 */
package cn.callalin.android.mars.school.business.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.school.business.me.fragment.ExamFieldListFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class ExamFieldListActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String = "管理考试场地"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list fragment gets no arguments and is stored in the inherited fragment field before
        // it is shown.
        val fragment = Fragment.instantiate(this, ExamFieldListFragment::class.java.getName(), null) as ExamFieldListFragment
        this.fragment = fragment
        replaceFragment(this.fragment)
        // 添加: the editor in its create mode, as the train-field list opens its own
        this.getTitleView().setRightView(TextViewUtils.createTextButton(this, "添加", View.OnClickListener({ v ->
            startActivity(Intent(this, ExamFieldEditActivity::class.java).putExtra("key_is_create", true)) })), null)
    }

    companion object {
        /**
         * Launches through startActivitySafely, unlike the Add button, which calls startActivity
         * directly.
         */
        fun start(context: Context) {
            val intent = Intent(context, ExamFieldListActivity::class.java)
            startActivitySafely(context, intent)
        }
    }
}
