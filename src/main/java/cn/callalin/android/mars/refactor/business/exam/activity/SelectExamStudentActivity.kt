/*
 * Hosts SelectExamStudentFragment for picking students; startForResult opens it so the caller gets
 * the outcome back in onActivityResult under its own request code.
 */
package cn.callalin.android.mars.refactor.business.exam.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.refactor.business.exam.fragment.SelectExamStudentFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class SelectExamStudentActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String {
        return "选择学员"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = Bundle()
        // Turns on multiple choice in the shared student picker. The arguments are attached before
        // replaceFragment so the fragment already has the flag when it starts.
        bundle.putBoolean("__extra_multi_choice__", true)
        fragment = SelectExamStudentFragment()
        fragment.arguments = bundle
        replaceFragment(fragment)
    }

    companion object {
        fun startForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, SelectExamStudentActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

}
