/*
 * Hosts an EditStudentDetailFragment that either edits an existing student or adds one by hand,
 * depending on whether the starting intent carries extras. Callers enter through the companion:
 * start sends no extras, launch sends the setting source, and startForResult may send a
 * StudentItem and a source under the same keys that StudentDetailActivity uses. onCreate must run
 * first, because it assigns the fragment that the keyboard callbacks cast and the result callback
 * forwards to. While the keyboard is up the fragment's save button is hidden, and it reappears
 * when the keyboard closes.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.coach.business.tools.student.managestudent.SettingSource
import cn.callalin.android.mars.coach.business.tools.student.managestudent.fragment.EditStudentDetailFragment
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

import java.io.Serializable

// 编辑学员资料
// (1)当有额外数据时，页面标题为"编辑学员信息"，否则为"手动添加学员"；


class EditStudentDetailActivity : MarsBaseTitleActivity() {

    public override fun onKeyboardShown() {
        super.onKeyboardShown()
        (fragment as EditStudentDetailFragment).hideSaveButton()
    }

    public override fun onKeyboardHidden() {
        super.onKeyboardHidden()
        (fragment as EditStudentDetailFragment).showSaveButton()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the fragment also receives every result delivered to this activity.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fragment = EditStudentDetailFragment()
        val intent = getIntent()
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                setTitle("编辑学员信息")
                // The whole extras bundle becomes the fragment's arguments, so the student data
                // and setting source keys reach the fragment unchanged.
                fragment.setArguments(extras)
            }
        }

        replaceFragment(fragment)
        MarsUtils.onEventPage("编辑学员信息页")
    }

    public override fun getTitleText(): String {
        return "手动添加学员"
    }

    public override fun isKeyboardListening(): Boolean {
        return true
    }

    companion object {

        // the add-student screen opens it by hand entry, naming where it came from
        public fun launch(context: Context?, source: SettingSource?) {
            // A null context makes the method return without creating an intent or starting
            // anything.
            val intent = Intent(context ?: return, EditStudentDetailActivity::class.java)
            intent.putExtra("_extra_setting_from", source as Serializable?)
            context?.startActivitySafely(intent)
        }

        public fun start(context: Context?) {
            val intent = Intent(context ?: return, EditStudentDetailActivity::class.java)

            context?.startActivitySafely(intent)
        }

        public fun startForResult(activity: Activity?, requestCode: Int,
                                  studentItem: StudentItem?, source: SettingSource?) {
            val intent = Intent(activity ?: return, EditStudentDetailActivity::class.java)

            if (studentItem != null) {
                intent.putExtra("_extra_student_detail_data", studentItem as Serializable)
            }
            if (source != null) {
                intent.putExtra("_extra_setting_from", source as Serializable)
            }

            activity?.startActivityForResult(intent, requestCode)
        }
    }

}
