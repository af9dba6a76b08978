/*
 * Shows a full-screen bottom sheet offering to edit or delete a route. onCreateDialog inflates the
 * layout, initView binds the views, and setupClickListeners wires the taps. A background tap
 * closes the sheet. Edit opens LineEditActivity with the route as JSON, first asking to end the
 * broadcast if one is running. Delete asks for confirmation, runs LineApi().deleteRoute in the
 * background and finishes the current activity on success, with every host resolved through
 * CallalinConfig.getCurrentActivity().
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.activity.ExamSimulatorActivity
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LineEditActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineApi
import cn.callalin.android.mars.util.DialogHelper
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import org.jetbrains.anko.onClick

class EditMockExamDialogFragment : DialogFragment() {

    companion object {
        fun show(route: RouteModel?, broadcasting: Boolean) {
            val dialog = EditMockExamDialogFragment().apply {
                // A null route leaves the field at its null default.
                route?.let { this.route = it }
                this.broadcasting = broadcasting
            }
            dialog.showDialog()
        }
    }

    var route: RouteModel? = null
    /**
     * Decides whether edit goes straight to the editor or first asks to end the broadcast.
     */
    var broadcasting: Boolean = false

    private lateinit var contentView: View

    private lateinit var background: RelativeLayout
    private lateinit var editView: TextView
    private lateinit var deleteView: TextView

    /**
     * initView must follow the inflation, and setupClickListeners must follow initView, because
     * the listeners use the lateinit views.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 创建一个全屏的Dialog
        val dialog = Dialog(context, R.style.core__base_dialog)
        contentView =
                LayoutInflater.from(context).inflate(R.layout.mars__edit_mock_exam_dialog, null)

        dialog.setContentView(contentView)
        // Bottom gravity, zero decor padding and MATCH_PARENT in both directions make the
        // background view cover the whole screen, so a tap outside the content reaches its dismiss
        // listener.
        dialog.window!!.apply {
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0, 0, 0, 0)
            // 去掉默认的Dialog动画
            attributes.windowAnimations = 0
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT

            // Assigning the attributes back is what makes the window apply the changed width and
            // height.
            attributes = lp
        }

        initView()
        setupClickListeners()

        return dialog
    }

    fun initView() {
        background = contentView.findViewById(R.id.background) as RelativeLayout
        editView = contentView.findViewById(R.id.edit_view) as TextView
        deleteView = contentView.findViewById(R.id.delete_view) as TextView
    }

    fun setupClickListeners() {
        // 背景 - 关闭对话框
        background.onClick {
            dismiss()
        }
        // 编辑
        editView.onClick {
            // Route is serialized to JSON with JsonUtils and handed to the editor, and the sheet
            // closes at once.
            if (!broadcasting) {
                with(CallalinConfig.getCurrentActivity()) {
                    val info: String = JsonUtils.getJson().toJson(route) // 模拟考试实体类转化
                    LineEditActivity.start(this, info)
                }

                dialog.dismiss()
            } else {
                // The confirm dialog belongs to the current activity, so it outlives this sheet,
                // which is dismissed right after it is shown.
                with(CallalinConfig.getCurrentActivity()) {
                    DialogHelper.showConfirmDialog(this,
                            "温馨提示",
                            "进入编辑页面将会终止播报，是否结束播报？",
                            "取消",
                            "确定",
                            true,
                            DialogInterface.OnClickListener { dialog, which ->
                                with(CallalinConfig.getCurrentActivity()) {
                                    // prepareFinish runs only when the foreground activity is an
                                    // ExamSimulatorActivity; otherwise the editor opens without
                                    // it.
                                    if (this is ExamSimulatorActivity) {
                                        this.prepareFinish()
                                    }
                                }
                                // The current activity is looked up again after prepareFinish, and
                                // the editor starts from whatever activity is current then.
                                with(CallalinConfig.getCurrentActivity()) {
                                    val info: String = JsonUtils.getJson().toJson(route)
                                    LineEditActivity.start(this, info)
                                }
                                dialog.dismiss()
                            })
                }
                dismiss()
            }
        }

        // 删除
        deleteView.onClick {
            // Copying the mutable property into a local lets the else branch treat it as non-null.
            val currentRoute = route
            when (currentRoute) {
                null -> {
                    ToastUtils.showToast("删除失败")
                    dismiss()
                }
                else -> {
                    showDeleteDialog(currentRoute.routeId)
                }
            }
        }


    }

    /**
     * On confirmation, deleteRoute runs through runInBackgroundFragment tied to this fragment with
     * a progress message, and its Boolean result reaches the callback as it.
     */
    private fun showDeleteDialog(routeId: Long) {
        DialogHelper.showConfirmDialog(context!!,
                "温馨提示",
                "确定删除此线路吗？",
                "取消",
                "确定",
                true,
                DialogInterface.OnClickListener { dialog, _ ->
                    runInBackgroundFragment(this,
                            { LineApi().deleteRoute(routeId) },
                            {
                                // Both outcomes close the confirm dialog and the sheet. Only
                                // success also finishes the current activity.
                                if (it) {
                                    ToastUtils.showToast("删除成功")
                                    dialog.dismiss()
                                    dismiss()
                                    with(CallalinConfig.getCurrentActivity()) {
                                        finish()
                                    }
                                } else {
                                    ToastUtils.showToast("删除失败，请稍后再试")
                                    dialog.dismiss()
                                    dismiss()
                                }
                            },
                            true,
                            false,
                            "正在删除...")


                })
    }

    /* ----------------------------- 【外部方法】 -------------------------- */
    fun showDialog() {
        // The current activity must be a FragmentActivity, or the cast throws ClassCastException.
        // The sheet is added under an empty tag.
        val activity = CallalinConfig.getCurrentActivity()
        this.show((activity as FragmentActivity).supportFragmentManager, "")
    }
}
