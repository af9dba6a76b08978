/*
 * Shows an AppInfoLoader dialog saying that navigation cannot start without a current location.
 * Its cancel button dismisses the dialog, and its confirm button forwards the click to
 * onClickListener.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.fragment

import task.AppInfoLoader
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View

class BaiduMapDialogFragment : DialogFragment() {

    /**
     * Set by the caller; when it is null, a confirm tap does nothing, and this listener never
     * dismisses the dialog itself.
     */
    var onClickListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppInfoLoader(context, R.style.MarsStudent__MyDialogStyle)
            .setUp(
                context, AppInfoLoader.Builder()
                    .setMessage("无法获取当前定位，无法导航")
                    .setCancelText("取消")
                    .setConfirmText("立即定位")
                    .setCancelListener(View.OnClickListener { dismiss() })
                    .setConfirmListener(View.OnClickListener { v -> onClickListener?.onClick(v) })
            )
    }
}
