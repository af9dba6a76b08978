/*
 * Shows a full-screen permission guide dialog built from a PermissionGuideModel. show() stores the
 * model and an optional listener on a new instance before displaying it. bindViews then copies the
 * title, button text, description and permission list into the inflated layout, and
 * PermissionAdapter pairs each PermissionItemModel with an item view and presenter. Tapping close
 * or the bottom button dismisses the dialog, and every dismissal checks the "don't remind" box,
 * turning reminders off through MarsPermissionUtils when it is ticked.
 */
package cn.callalin.android.mars.core.permission

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.permission.model.PermissionGuideModel
import cn.callalin.android.core.permission.mvp.PermissionGuideItemPresenter
import cn.callalin.android.core.permission.mvp.PermissionGuideItemView
import cn.callalin.android.core.permission.mvp.PermissionItemModel
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.PermissionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.common.dialog.SafeDialogFragment
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

import recycler.MvpRecyclerAdapter

/**
 * 权限引导的Dialog
 *
 */
class MarsPermissionGuideDialog : SafeDialogFragment() {

    /**
     * Set only by show(); when it is null, the bottom button falls back to opening the system
     * permission settings.
     */
    private var dismissListener: OnPermissionGuideDialogDismissListener? = null
    /**
     * Read by bindViews; when it is null, no title, description, close button or list is filled
     * in, so the layout's defaults remain.
     */
    private var model: PermissionGuideModel? = null
    /**
     * Kept as a field because onDismiss reads its checked state after binding; it points to the
     * box from the most recent bindViews call.
     */
    private var remindCheckBox: CheckBox? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates the same layout as onCreateDialog and binds it again, so whichever view is
        // shown gets the model's content and click handlers.
        val dialogView = inflater.inflate(R.layout.mars__dialog_permission_guide, container, false)
        bindViews(dialogView)
        return dialogView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The full-screen style lets the guide layout fill the window.
        val dialog = Dialog(context, R.style.core__full_screen_dialog)
        val dialogView = View.inflate(context, R.layout.mars__dialog_permission_guide, null)
        bindViews(dialogView)
        dialog.setContentView(dialogView)
        return dialog
    }

    private fun bindViews(dialogView: View) {
        // 标题
        val titleView = dialogView.findViewById<TextView>(R.id.permission_title)
        // 描述
        val descView = dialogView.findViewById<TextView>(R.id.permission_desc)
        // 底部按钮
        val buttonView = dialogView.findViewById<TextView>(R.id.permission_btn)
        // 关闭
        val closeView = dialogView.findViewById<View>(R.id.permission_close)
        // 不再提醒
        remindCheckBox = dialogView.findViewById(R.id.permission_box)
        // 权限列表
        val listView = dialogView.findViewById<RecyclerView>(R.id.permission_recyclerview)
        // 布局管理器
        listView.layoutManager = LinearLayoutManager(activity)

        model?.let { config ->
            // 标题
            titleView.text = config.title
            // 底部文字
            buttonView.text = config.bottomDesc
            // 描述
            if (StringUtils.isEmpty(config.desc)) {
                // An empty description hides the view entirely rather than leaving a blank line.
                descView.visibility = View.GONE
            } else {
                descView.text = config.desc
            }
            // 显示关闭
            if (config.isShowClose) {
                // The close view is only ever made visible here, so when isShowClose is false it
                // keeps the visibility the layout declares.
                closeView.visibility = View.VISIBLE
            }
            // 列表
            if (CollectionUtils.isNotEmpty(config.list)) {

                // 根据列表数量，计算高度
                val params: LinearLayout.LayoutParams
                // Fixes the list height by item count: one item gives 90dp, two give 170dp, and
                // three or more cap it at 60*4+23 = 263dp, so longer lists scroll within that
                // height.
                when (config.list.size) {
                    1 -> params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dip2px(90f))
                    2 -> params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dip2px(170f))
                    else -> params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dip2px((60 * 4 + 23).toFloat()))
                }
                listView.layoutParams = params

                // 包装好Adapter并设置数据
                val permissionAdapter = PermissionAdapter()
                permissionAdapter.setData(config.list)
                listView.adapter = permissionAdapter
            }
        }
        // 点击关闭时，回调关闭事件（若已经设置了监听器的话）
        closeView.setOnClickListener {
            // The listener is notified on this path as well as on the bottom button, so it runs
            // whichever control the user taps.
            dismiss()
            dismissListener?.onDismiss()
        }

        // 点击执行动作时，判断有没有监听器，若无监听器，则执行系统逻辑
        buttonView.setOnClickListener {
            // With a listener set, the button only reports the dismissal and does not open
            // settings, leaving the next step to the caller.
            if (null == dismissListener) {
                // 如果无监听者，执行默认逻辑
                PermissionUtils.startPermissionSettings(context)
            } else {
                // 回调消失
                dismissListener!!.onDismiss()
            }
            // 弹窗消失
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Runs for every way the dialog goes away, including both buttons and a system cancel, so
        // the remind choice is saved on each path.
        super.onDismiss(dialog)
        // 选中“不再提醒”复选框时，设置为不再提醒
        val checkBox = remindCheckBox
        if (checkBox != null && checkBox.isChecked) {
            // This only ever writes false; nothing here turns reminders back on.
            MarsPermissionUtils.disablePermissionRemind()
        }
    }

    /**
     * 权限列表的Adapter
     */
    class PermissionAdapter : MvpRecyclerAdapter<PermissionItemModel>() {
        override fun newView(parent: ViewGroup?, viewType: Int): BaseView {
            return PermissionGuideItemView.newInstance(parent)
        }

        override fun newPresenter(view: BaseView?, viewType: Int): BasePresenter<*, *> {
            // The cast relies on newView always producing a PermissionGuideItemView for the same
            // view type.
            return PermissionGuideItemPresenter(view as PermissionGuideItemView)
        }
    }

    interface OnPermissionGuideDialogDismissListener {

        /**
         * 弹窗结束时回调，用户无论点击关闭还是点击打开系统权限设置，都会触发此回调。
         */
        fun onDismiss()
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun show(fragmentManager: FragmentManager, model: PermissionGuideModel, listener: OnPermissionGuideDialogDismissListener? = null) {
            // 弹窗权限说明
            val dialog = MarsPermissionGuideDialog()
            dialog.dismissListener = listener
            dialog.model = model
            // A null tag means the fragment cannot be looked up by tag later.
            dialog.show(fragmentManager, null)
        }
    }
}
