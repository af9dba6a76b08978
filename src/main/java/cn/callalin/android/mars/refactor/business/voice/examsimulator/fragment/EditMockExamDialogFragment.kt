/*
 * Shows a full-screen dialog, anchored at the bottom, that offers to edit or delete the route held
 * in routeModel. The companion show builds the fragment, sets routeModel and the broadcasting
 * flag, and attaches it to the current activity. onCreateDialog inflates the layout and sizes the
 * window. It then calls initView before initListener, because the listeners use the views that
 * initView looks up. Edit launches LineEditActivity with routeModel as JSON, and asks first when
 * broadcasting is true. Delete asks for confirmation, calls LineApi in the background and finishes
 * the current activity if it succeeds.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.ui.ProgressDialogs
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.voice.examsimulator.activity.ExamSimulatorActivity
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.activity.LineEditActivity
import cn.callalin.android.mars.refactor.business.voice.mockexam.http.LineApi
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.util.DialogHelper
import json.GsonUtils
import org.jetbrains.anko.onClick

class EditMockExamDialogFragment : DialogFragment() {
    private lateinit var contentView: View
    private lateinit var background: RelativeLayout
    private lateinit var editView: TextView
    private lateinit var deleteView: TextView
    /**
     * Stays null when show gets a null model. Delete then only shows a failure toast.
     */
    var routeModel: RouteModel? = null
    /**
     * When true, edit asks before leaving and stops the exam first.
     */
    var broadcasting = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.core__base_dialog)
        contentView = LayoutInflater.from(context).inflate(R.layout.mars__edit_mock_exam_dialog, null)
        dialog.setContentView(contentView)

        val win = dialog.window!!
        win.setGravity(Gravity.BOTTOM)
        win.decorView.setPadding(0, 0, 0, 0)
        // A value of zero sets no animation resource for the window.
        win.attributes.windowAnimations = 0
        val lp = win.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The window fills the screen, so a tap outside the sheet's buttons reaches the background
        // view, which dismisses the dialog.
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        win.attributes = lp

        initView()
        initListener()
        return dialog
    }

    fun initView() {
        background = contentView.findViewById(R.id.background) as RelativeLayout
        editView = contentView.findViewById(R.id.edit_view) as TextView
        deleteView = contentView.findViewById(R.id.delete_view) as TextView
    }

    fun initListener() {
        background.onClick {
            this.dismiss()
        }
        editView.onClick {
            if (!broadcasting) {
                LineEditActivity.launch(CallalinConfig.getCurrentActivity(), GsonUtils.getGson().toJson(routeModel))
                this.dialog.dismiss()
            } else {
                // Editing ends the running broadcast, so ask before leaving
                DialogHelper.showConfirmDialog(
                    CallalinConfig.getCurrentActivity(),
                    "温馨提示",
                    "进入编辑页面将会终止播报，是否结束播报？",
                    "取消",
                    "确定",
                    true, DialogInterface.OnClickListener { dialog, which ->
                        CallalinConfig.getCurrentActivity().let {
                            // Only an ExamSimulatorActivity has an exam to stop. From any other
                            // activity the confirm goes straight to editing.
                            if (it is ExamSimulatorActivity) {
                                it.stopExam()
                            }
                        }
                        LineEditActivity.launch(CallalinConfig.getCurrentActivity(), GsonUtils.getGson().toJson(routeModel))
                        dialog.dismiss()
                    })
                // This sheet closes at once, while the confirmation dialog stays open until the
                // user answers.
                this.dismiss()
            }
        }
        deleteView.onClick {
            if (routeModel == null) {
                ProgressDialogs.showToast("删除失败")
                this.dismiss()
            } else {
                deleteLine(routeModel!!.routeId)
            }
        }
    }

    private fun deleteLine(lineId: Long) {
        DialogHelper.showConfirmDialog(context!!,
            "温馨提示",
            "确定删除此线路吗？",
            "取消",
            "确定",
            true,
            DialogInterface.OnClickListener { dialog, which ->
                runInBackground(
                    {
                        // This runs off the main thread, and its Boolean result is passed to the
                        // block below.
                        LineApi().deleteRoute(lineId)
                    },
                    {
                        if (it) {
                            ToastUtils.showToast("删除成功")
                            dialog.dismiss()
                            dismiss()
                            // On success the current activity is finished as well as both dialogs.
                            CallalinConfig.getCurrentActivity().finish()
                        } else {
                            ToastUtils.showToast("删除失败，请稍后再试")
                            dialog.dismiss()
                            dismiss()
                        }
                    }, true, false, "正在删除..."
                )
            }
        )
    }

    fun showDialog() {
        // The cast throws if the current activity is not a FragmentActivity.
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        // The tag is empty, and nothing in this class looks the fragment up by it.
        show(activity.supportFragmentManager, "")
    }

    companion object {
        fun show(model: RouteModel?, broadcasting: Boolean) {
            EditMockExamDialogFragment().apply {
                model?.let {
                    this.routeModel = it
                }
                this.broadcasting = broadcasting
            }.showDialog()
        }
    }
}
