/*
 * Opens a titled screen that shows an ExamTabFragment as its content, with the base activity's
 * shadow view hidden.
 */
package cn.callalin.android.mars.coach.business.tools.exam.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import cn.callalin.android.mars.coach.business.tools.exam.fragment.ExamTabFragment
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsSimpleBaseTitleActivity

class ExamActivity : MarsSimpleBaseTitleActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivitySafely(Intent(context, ExamActivity::class.java))
        }
    }

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        // The shadow view is hidden before the fragment is attached, so it never shows below the
        // title.
        shadowView.visibility = View.GONE
        // The fragment is created with null arguments, so it gets no Bundle.
        val examTabFragment = Fragment.instantiate(this, ExamTabFragment::class.java.name, null) as ExamTabFragment
        setContentFragment(examTabFragment)
    }

    override fun getTitleText() = "模考成绩"
}
