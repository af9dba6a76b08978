/*
 * Shows a student's detail fragment and adds a title-bar button whose drop-down menu offers
 * deleting the student. The launching extras go to the fragment, and their student item is also
 * kept in studentItem, which the menu depends on: while it is null the button does nothing.
 * Choosing delete asks for confirmation, then runs the delete API through runInBackground and
 * closes the screen on success. Back presses are handed to the fragment's collectAndSave;
 * super.onBackPressed is not called here.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.api.CoachStudentDeleteStudentApi
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.business.student.managestudent.fragment.StudentDetailFragment
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.mars.view.popwindowmenu.PopWindowMenuItem
import cn.callalin.android.mars.view.popwindowmenu.TopBarActionMenuPopWindow

class StudentDetailActivity : MarsBaseTitleActivity() {

    var studentItem: StudentItem? = null

    override fun getTitleText(): String = "学员资料"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MarsUtils.onEvent("页面-管理学员-学员详情页")
        fragment = StudentDetailFragment()
        intent?.extras?.let {
            // Read under the same key the launchers write; a missing key leaves studentItem null
            // and disables the menu.
            val detailItem = it.getSerializable("_extra_student_detail_data") as StudentItem?
            studentItem = detailItem
            fragment.arguments = it
        }
        replaceFragment(fragment)
        val imageView = ImageView(this)
        val linearLayout = LinearLayout(CallalinConfig.getContext())
        // Size is 50 by 34 dp converted to pixels, and the click listener sits on the container,
        // so the whole box responds, not only the image.
        val layoutParam = ViewGroup.LayoutParams(0, 0)
        layoutParam.width = DisplayUtils.dip2px(50f)
        layoutParam.height = DisplayUtils.dip2px(34f)
        linearLayout.layoutParams = layoutParam
        linearLayout.addView(imageView)
        linearLayout.gravity = Gravity.CENTER
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.background = resources.getDrawable(R.drawable.jl_ic_xyzl_gengduo)
        linearLayout.setOnClickListener(clickListener)
        titleView.setRightView(linearLayout, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The list holds a single entry, so position 0 is the delete item and any other position is
     * ignored.
     */
    private val clickListener = View.OnClickListener { view ->
        studentItem?.run {
            val list = ArrayList<PopWindowMenuItem>()
            list.add(PopWindowMenuItem(R.drawable.mars__top_bar_pop_menu_delete, "删除学员"))
            val builder = TopBarActionMenuPopWindow.Builder()
            builder.setContext(this@StudentDetailActivity)
                    .setData(list)
                    .setOnMenuItemClickListener { position, view ->
                        when (position) {
                            0 -> {
                                // Only the positive button deletes; the event is logged once
                                // deleteStudent returns, whatever the request's outcome.
                                AlertDialog.Builder(this@StudentDetailActivity)
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("删除") { dialog, which ->
                                            deleteStudent(studentItem!!.id)
                                            MarsUtils.onEvent("学员详情-删除学员")
                                        }
                                        .setMessage("确定删除学员 ${studentItem!!.name}")
                                        .setTitle("提示")
                                        .show()
                            }
                        }
                    }
            // Offsets shift the drop-down 5 dp left and 5 dp down from the tapped view.
            builder.build().showAsDropDown(view, -DisplayUtils.dip2px(5f), DisplayUtils.dip2px(5f))
        }
    }


    companion object {

        fun startWithItem(context: Context, item: StudentItem?) {
            // Both options are true here, so no option extras are added.
            startWithOptions(context, item, true, true)
        }

        fun startWithOptions(context: Context, item: StudentItem?, showExamPlanSettingButton: Boolean, showStickTips: Boolean) {
            val intent = Intent(context, StudentDetailActivity::class.java)
            item?.let {
                intent.putExtra("_extra_student_detail_data", it)
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Each option is put only when false, so a true value is passed as the key's absence.
            if (!showExamPlanSettingButton) {
                intent.putExtra("_extra_is_show_exam_plan_setting_button", showExamPlanSettingButton)
            }
            if (!showStickTips) {
                intent.putExtra("_extra_is_show_stick_tips", showStickTips)
            }
            context.startActivity(intent)
        }
    }


    /**
     * The first lambda makes the request via runInBackground and its Boolean result goes to the
     * second; true shows a toast and closes the screen, false shows a retry message and keeps it
     * open.
     */
    private fun deleteStudent(studentId: Long) {
        runInBackground(
                { CoachStudentDeleteStudentApi(studentId).request() },
                {
                    if (it) {
                        ToastUtils.showToast("学员已删除")
                        finish()
                    }
                    else ToastUtils.showToast("删除失败，请稍后再试")
                }
        )
    }

    /**
     * The screen is left only if collectAndSave itself finishes it.
     */
    override fun onBackPressed() {
        (fragment as StudentDetailFragment).collectAndSave()
    }

}
