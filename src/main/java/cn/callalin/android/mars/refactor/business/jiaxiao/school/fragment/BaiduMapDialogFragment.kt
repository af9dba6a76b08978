/*
 * Shows a two-button dialog saying the current location is unavailable for navigation: cancel
 * dismisses it, and confirm hands the click to onClickListener.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View

import cn.callalin.android.mars.R

import dialog.CommonDialog

class BaiduMapDialogFragment : DialogFragment() {
    /**
     * Kept only in memory, not in arguments; when it is null, confirm does nothing.
     */
    var onClickListener : View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CommonDialog(context,R.style.core__base_dialog).setup(context, CommonDialog.Builder().setContent("无法获取当前定位，无法导航").setCancelText("取消")
                .setConfirmText("立即定位").setCancelClickListener(View.OnClickListener {
                    dismiss()
                }).setConfirmClickListener(View.OnClickListener {
                    onClickListener?.onClick(it)
                }))
    }
}
