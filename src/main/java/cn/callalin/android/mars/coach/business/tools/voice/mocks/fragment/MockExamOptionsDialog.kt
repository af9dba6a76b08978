/*
 * Shows a bottom dialog offering edit and delete actions for one route. open sets the route and
 * the broadcasting flag before showDialog attaches it to the current activity's fragment manager,
 * so both are in place before any listener fires. Edit serialises the route to JSON and opens
 * LineEditActivity, first asking to end playback while broadcasting. Delete asks for confirmation,
 * calls LineApi.deleteRoute in the background and finishes the current activity on success. The
 * views are looked up inside onCreateDialog, so initView has to run before initListener.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.fragment

import cn.callalin.android.core.utils.ToastUtils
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
import cn.callalin.android.mars.coach.business.tools.voice.mocks.activity.MocksExamDetailActivity
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LineEditActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineApi
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.showConfirmDialog
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import org.jetbrains.anko.onClick

class MockExamOptionsDialog : DialogFragment() {

    lateinit var contentView: View
    lateinit var background: RelativeLayout
    lateinit var editView: TextView
    lateinit var deleteView: TextView
    /**
     * When null, delete shows a failure toast instead of calling the API.
     */
    var routeModel: RouteModel? = null
    /**
     * Set from open's canEdit argument; when true, edit asks for confirmation before leaving
     * playback.
     */
    var broadcasting: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, 2131821193)
        contentView = LayoutInflater.from(context).inflate(2131558858, null)
        dialog.setContentView(contentView)
        val window = dialog.window!!
        // The window sits at the bottom with no padding and fills the screen, so the full-screen
        // background view takes taps outside the options.
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes.windowAnimations = 0
        window.attributes = window.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        // The listeners use the lateinit views, so initView must come first, and contentView must
        // already be inflated.
        initView()
        initListener()
        return dialog
    }

    fun initView() {
        background = contentView.findViewById<View>(2131362100) as RelativeLayout
        editView = contentView.findViewById<View>(2131363064) as TextView
        deleteView = contentView.findViewById<View>(2131362922) as TextView
    }

    fun initListener() {
        background.onClick {
            dismiss()
        }
        editView.onClick {
            // When nothing is broadcasting, edit opens at once and skips both the confirmation and
            // the analytics event.
            if (!broadcasting) {
                LineEditActivity.start(CallalinConfig.getCurrentActivity(), JsonUtils.getJson().toJson(routeModel))
                dialog.dismiss()
                return@onClick
            }
            // The confirm callback ends playback only when the current activity is
            // MocksExamDetailActivity, then opens the editor; this dialog closes at once, whatever
            // the user picks.
            showConfirmDialog(CallalinConfig.getCurrentActivity(), "温馨提示", "进入编辑页面将会终止播报，是否结束播报？",
                    "取消", "确定", true, DialogInterface.OnClickListener { di, _ ->
                CallalinConfig.getCurrentActivity().apply {
                    if (this is MocksExamDetailActivity) {
                        finishPlayback()
                    }
                }
                LineEditActivity.start(CallalinConfig.getCurrentActivity(), JsonUtils.getJson().toJson(routeModel))
                di.dismiss()
            })
            dismiss()
            MarsUtils.onEvent("语音播报-编辑线路-" + SubjectManager.loadSubject().shortName + "线路详情页")
        }
        deleteView.onClick {
            MarsUtils.onEvent("语音播报-编辑删除线路-" + SubjectManager.loadSubject().shortName + "线路详情页")
            // A route present leads to deleteLine; a null route shows a toast and closes the
            // dialog.
            routeModel?.apply {
                deleteLine(routeId)
            } ?: run {
                ToastUtils.showToast("删除失败")
                dismiss()
            }
        }
    }

    private fun deleteLine(routeId: Long) {
        showConfirmDialog(context!!, "温馨提示", "确定删除此线路吗？",
                "取消", "确定", true, DialogInterface.OnClickListener { di, _ ->
            runInBackgroundFragment(this, {
                // The delete runs off the main thread; true closes both dialogs and finishes the
                // current activity, false shows a retry toast, and a null result does nothing.
                LineApi().deleteRoute(routeId)
            }, {
                it?.let {
                    if (it) {
                        ToastUtils.showToast("删除成功")
                        di.dismiss()
                        dismiss()
                        CallalinConfig.getCurrentActivity().finish()
                    } else {
                        ToastUtils.showToast("删除失败，请稍后再试")
                        di.dismiss()
                        dismiss()
                    }
                }
            }, true, false, "正在删除...")
        })
    }

    fun showDialog() {
        // The cast throws ClassCastException when the current activity is not a FragmentActivity.
        CallalinConfig.getCurrentActivity().apply {
            (this as FragmentActivity).supportFragmentManager.run {
                this@MockExamOptionsDialog.show(this, "")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun open(routeModel: RouteModel?, canEdit: Boolean) {
            MockExamOptionsDialog().apply {
                // A null argument leaves routeModel at its default of null.
                routeModel?.let {
                    this.routeModel = it
                }
                broadcasting = canEdit
            }.showDialog()
        }
    }

}
