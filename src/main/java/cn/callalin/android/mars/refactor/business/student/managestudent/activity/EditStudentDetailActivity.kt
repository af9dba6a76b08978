/*
 * Hosts the student edit form fragment under a title bar with a right button, and offers three
 * ways to open it. Any extras on the launching intent go to the fragment unchanged and switch the
 * title from the add wording to the edit wording. Activity results and both title-bar button
 * clicks are forwarded to that fragment. The launchers put a student item under a shared extra key
 * and, when a source is given, write its type number into
 * MarsVariableCollection.selectedExamFieldId before starting the screen.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.MarsVariableCollection
import cn.callalin.android.mars.refactor.business.student.managestudent.SettingSource
import cn.callalin.android.mars.refactor.business.student.managestudent.fragment.EditStudentDetailFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import cn.callalin.android.mars.util.MarsUtils

class EditStudentDetailActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String = "手动添加学员"

    override fun isShowRightButton(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = EditStudentDetailFragment()
        // Any extras bundle triggers the edit title, even one without a student item;
        // startWithSource adds no extras, so it keeps the add title.
        intent?.extras?.let {
            title = "编辑学员信息"
            fragment.arguments = it
        }
        replaceFragment(fragment)
        MarsUtils.onEvent("页面-编辑学员信息页")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The casts here and in onRightButtonClick assume the fragment created in onCreate; another
     * fragment type would throw ClassCastException.
     */
    override fun onLeftButtonClick() {
        super.onLeftButtonClick()
        (fragment as EditStudentDetailFragment).handleLeftButtonClick()
    }


    override fun onRightButtonClick() {
        super.onRightButtonClick()
        (fragment as EditStudentDetailFragment).handleRightButtonClick()
    }

    companion object {

        fun startWithSource(context: Context, source: SettingSource?) {
            val intent = Intent(context, EditStudentDetailActivity::class.java)
            // A non-Activity context has no task to start into, so NEW_TASK is required or
            // startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            source?.let {
                // Here the source reaches the screen only through this global, not through the
                // intent.
                MarsVariableCollection.selectedExamFieldId = it.typeNumber.toLong()
            }
            context.startActivity(intent)
        }

        fun startWithItem(context: Context, item: StudentItem?) {
            val intent = Intent(context, EditStudentDetailActivity::class.java)
            item?.let {
                intent.putExtra("_extra_student_detail_data", it)
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Unlike startWithSource, the source is also put in the extras; no NEW_TASK flag is needed
         * because an Activity is required.
         */
        fun startForResult(activity: Activity, requestCode: Int, item: StudentItem?, source: SettingSource?) {
            val intent = Intent(activity, EditStudentDetailActivity::class.java)
            item?.let {
                intent.putExtra("_extra_student_detail_data", it)
            }
            source?.let {
                intent.putExtra("_extra_setting_from", it)
            }
            source?.let {
                MarsVariableCollection.selectedExamFieldId = it.typeNumber.toLong()
            }
            ActivityCompat.startActivityForResult(activity, intent, requestCode, null)
        }
    }

}
