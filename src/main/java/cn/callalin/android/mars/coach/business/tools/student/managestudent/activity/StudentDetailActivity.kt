/*
 * Shows one student's details in a StudentDetailFragment and offers deletion from a title-bar
 * button. onCreate reads the StudentItem from the extras into studentItem and hands the same
 * bundle to the fragment. The delete button's listener relies on that field and does nothing while
 * it is null. Confirming the dialog runs the delete request through runInBackground, and the
 * screen closes only when that request reports success. Back presses go to the fragment's
 * saveStudentData instead of the default close.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.activity

import cn.callalin.android.core.utils.ToastUtils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View

import cn.callalin.android.mars.coach.business.tools.student.managestudent.fragment.StudentDetailFragment
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.common.api.CoachStudentDeleteStudentApi
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackground
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

import java.io.Serializable

// 学员详情
class StudentDetailActivity : MarsBaseTitleActivity() {

    var studentItem: StudentItem? = null
    private val btnRightListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val myStudent = studentItem ?: return
            // For a student named 张三 the message reads "确定删除学员 张三"; a null or empty name leaves
            // only the prefix with its trailing space.
            val nameLabel = if (!myStudent.name.isNullOrEmpty()) "确定删除学员 " + studentItem?.name else "确定删除学员 "

            AlertDialog.Builder(this@StudentDetailActivity)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除") { _, _ ->
                        deleteStudent(myStudent.id)
                        MarsUtils.onEvent("学员详情-删除学员")
                    }.setMessage(nameLabel)
                    .setTitle("提示")
                    .show()
        }
    }

    private fun deleteStudent(id: Long) {
        // The first lambda sends the delete request, and the second receives its Boolean outcome
        // as isSucceed.
        runInBackground(
                {
                    CoachStudentDeleteStudentApi(id).request()
                },
                { isSucceed ->
                    if (isSucceed) {
                        ToastUtils.show("学员已删除")
                        // Because the screen closes only on success, the details stay open after a
                        // failure so the user can try again.
                        finish()
                    } else {
                        ToastUtils.show("删除失败，请稍后再试")
                    }
                })
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    // 返回键交由 fragment 处理，不调用 super
    override fun onBackPressed() {
        (fragment as StudentDetailFragment).saveStudentData()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MarsUtils.onEventPage("管理学员-学员详情页")

        fragment = StudentDetailFragment()
        val intent = intent
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                // This is the same key that startWithOptions writes. The field stays null when the
                // key is absent, and then the delete button does nothing.
                studentItem = bundle.getSerializable("_extra_student_detail_data") as StudentItem?
                fragment.setArguments(bundle)
            }
        }

        replaceFragment(fragment)
        // Attached after the fragment is placed; tapping it opens the confirmation dialog built in
        // btnRightListener.
        getTitleView().setRightView(TextViewUtils.createTextButton(this, "删除", btnRightListener), null)
    }

    override fun getTitleText(): String {
        return "学员资料"
    }

    companion object {

        @JvmStatic
        fun start(context: Context?, studentItem: StudentItem?) {
            // Passes true for both display flags.
            startWithOptions(context, studentItem, true, true)
        }

        @JvmStatic
        fun startWithOptions(context: Context?, studentItem: StudentItem?,
                             isShowExamPlanBottomButton: Boolean, isShowStickTips: Boolean) {
            val intent = Intent(context ?: return, StudentDetailActivity::class.java)

            if (studentItem != null) {
                intent.putExtra("_extra_student_detail_data", studentItem as Serializable)
            }
            // Both flags travel in the extras that onCreate passes to the fragment as its
            // arguments.
            intent.putExtra("_extra_is_show_exam_plan_setting_button", isShowExamPlanBottomButton)
            intent.putExtra("_extra_is_show_stick_tips", isShowStickTips)
            context?.startActivitySafely(intent)
        }
    }

}
