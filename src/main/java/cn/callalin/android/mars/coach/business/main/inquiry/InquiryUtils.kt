/*
 * Stateless helpers for the inquiry screens: distance text, a tab title for a mode code, and a
 * gate that decides whether the current user may contact students. The gate reads login, role and
 * verification state from shared singletons. When it refuses, it shows either a toast or a dialog
 * on the current activity.
 */
package cn.callalin.android.mars.coach.business.main.inquiry

import cn.callalin.android.core.utils.ToastUtils

import android.support.v7.app.AlertDialog

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.main.ranking.RankingLogHelper
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity
import cn.callalin.android.mars.coach.common.LogHelper
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.manager.vo.UserRole

class InquiryUtils {

    companion object {

        /**
         * 通过距离value返回距离String
         *
         * 1--99：100米内
         * 其他：如 2.1km
         */
        fun formatDistance(distance: Long): String {
            // The value is read as metres. For example, 0 or any negative value gives an empty
            // string, 50 gives the within-100-metres text, and 2100 gives "2.1km".
            return if (distance <= 0) "" else if (1 <= distance && 99 >= distance) {
                "100米内"
            } else String.format("%.1fkm", distance.toDouble() / 1000)
        }

        fun getInquiryTabTitle(modeCode: Int): String {
            // Codes 1 and 2 have their own titles, and every other code, including 0 and
            // negatives, falls back to the exclusive-inquiry title.
            return when (modeCode) {
                1 -> "平台分配TAB"
                2 -> "学员直投TAB"
                else -> "独享询价TAB"
            }
        }

        fun judgeIsVerify(): Boolean {
            // This check runs first, so a logged-in user with the JIAXIAO role passes whatever the
            // verification status is.
            if (MarsUserManager.getInstance().isLoggedIn
                && MarsUserManager.getInstance().marsUser?.role == UserRole.JIAXIAO) {
                return true
            }

            if (VerifyStatusManager.getInstance().currentStatus == VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS) {
                return true
            }

            if (VerifyStatusManager.getInstance().currentStatus == VerifyStatusManager.VerifyStatus.VERIFY_PROCESS) {
                ToastUtils.showToast("认证审核通过后，才可以联系学员(标记询价)")
                return false
            }

            // Reached for any status other than success or in-process. The method returns false at
            // once and does not wait for the user's choice in the dialog.
            val builder = AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                .setNegativeButton("取消") { di, which ->
                    LogHelper.logMessage("学员询价-取消认证")
                    RankingLogHelper.logStudentCancelCertify()
                    di.dismiss()
                }
                .setPositiveButton("去认证") { di, which ->
                    LogHelper.logMessage("学员询价-去认证")
                    RankingLogHelper.logStudentCertifyContact()
                    VerifyActivity.launch(CallalinConfig.getCurrentActivity(), "certicif_inquire")
                }
                .setMessage("只有认证教练才可以联系学员(标记询价)")
                .setTitle("提示")
            builder.create().show()
            return false
        }
    }

}
