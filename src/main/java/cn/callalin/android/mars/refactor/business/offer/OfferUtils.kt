/*
 * Holds stateless helpers for the offer screens: distance labels, a verification gate,
 * shared-preference flags and a daily time window. The verification gate reads the user and
 * verify-status singletons, and when it blocks, it shows a toast or a dialog on the current
 * activity before returning. The time window derives a UTC+8 clock time from the system clock and
 * can show debug-only dialogs that describe where that time falls.
 */
package cn.callalin.android.mars.refactor.business.offer

import android.content.Context
import android.support.v7.app.AlertDialog

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.manager.vo.UserRole
import cn.callalin.android.mars.refactor.business.ranking.RankingLogHelper
import cn.callalin.android.mars.refactor.business.verify.activity.VerifyActivity
import cn.callalin.android.mars.refactor.common.LogHelper
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.manager.VerifyStatusManager
import cn.callalin.android.mars.uicore.util.MarsSharedPrefUtils
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog

object OfferUtils {

    /**
     * These millisecond spans are Ints, and the day total of 86,400,000 fits in an Int. They widen
     * to Long when combined with the clock.
     */
    private const val DAY_MILLIS = 1000 * 60 * 60 * 24
    private const val EIGHT_HOURS_MILLIS = 1000 * 60 * 60 * 8
    private const val TWENTY_THREE_HOURS_MILLIS = 1000 * 60 * 60 * 23

    /**
     * Treats the input as metres. Zero or less gives an empty string, 1 to 99 gives a fixed
     * short-range label, and anything larger gives kilometres with two decimals, so 1500 gives
     * "1.50km".
     */
    fun formatDistance(distance: Long): String {
        return when {
            distance <= 0 -> ""
            distance in 1..99 -> "100米内"
            else -> String.format("%.2fkm", distance / 1000.0)
        }
    }

    /**
     * A logged-in user with the JIAXIAO role passes at once. For anyone else the result is whether
     * verification succeeded. The dialog does not block, so false is returned before the user
     * picks a button.
     */
    fun judgeIsVerify(): Boolean {
        val roleManager = MarsUserManager.getInstance()
        if (roleManager.isLoggedIn && roleManager.user?.role == UserRole.JIAXIAO) {
            return true
        }

        val isVerify = VerifyStatusManager.getInstance().currentVerifyStatus == VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS
        if (!isVerify) {
            // 审核中
            if (VerifyStatusManager.getInstance().currentVerifyStatus == VerifyStatusManager.VerifyStatus.VERIFY_PROCESS) {
                ToastUtils.showToast("认证审核通过后，才可以联系学员")
            } else {
                AlertDialog.Builder(CallalinConfig.getCurrentActivity() as Context)
                        .setNegativeButton("取消") { dialog, which ->
                            LogHelper.logWithDefaultGroup("学员询价-取消认证")
                            RankingLogHelper.logStudentInquiryCancelCertify()
                            dialog.dismiss()
                        }
                        .setPositiveButton("去认证") { dialog, which ->
                            LogHelper.logWithDefaultGroup("学员询价-去认证")
                            RankingLogHelper.logStudentInquiryCertify()
                            VerifyActivity.launch(CallalinConfig.getCurrentActivity() as Context, "certicif_inquire")
                        }
                        .setMessage("只有认证教练才可以联系学员")
                        .setTitle("提示")
                        .create()
                        .show()
            }
        }

        return isVerify
    }

    fun getFlag(key: Int): Boolean = MarsSharedPrefUtils.getFlag(key)

    fun setFlag(key: Int) = MarsSharedPrefUtils.setFlag(key)


    fun isWithinOfferHours(isTip: Boolean): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // Adds eight hours to the milliseconds since UTC midnight to get a UTC+8 clock time. The
        // value runs from 8h to just under 32h and does not wrap at 24h: 02:00 UTC gives 10h,
        // 15:30 UTC gives 23.5h and 20:00 UTC gives 28h.
        val left8Hours = (currentTimeMillis % DAY_MILLIS + EIGHT_HOURS_MILLIS)
        return when {
            // Every value from exactly 23h upward returns false, and that includes the whole
            // 24h–32h range.
            left8Hours >= TWENTY_THREE_HOURS_MILLIS -> {
                if (CallalinConfig.isDebug() && isTip) {
                    val l = left8Hours - TWENTY_THREE_HOURS_MILLIS
                    CommonAlertDialog.Builder()
                            .setTitle2("当前为测试环境")
                            .setContent2("现在超过23点" + l / 1000 / 60 + "分")
                            .build()
                            .showDialog()
                }
                false
            }
            left8Hours <= EIGHT_HOURS_MILLIS -> {
                // Here l is the time remaining until 8h. In every branch the dialog appears only
                // when debug mode and isTip are both true.
                if (CallalinConfig.isDebug() && isTip) {
                    val l = EIGHT_HOURS_MILLIS - left8Hours
                    CommonAlertDialog.Builder()
                            .setTitle2("当前为测试环境")
                            .setContent2("现在距离8点还有" + l / 1000 / 60 / 60 + "时" + l / 1000 / 60 % 60 + "分")
                            .build()
                            .showDialog()
                }
                false
            }
            else -> {
                if (CallalinConfig.isDebug() && isTip) {
                    // l is the time since 8h and l2 the time until 23h, each split into whole
                    // hours and leftover minutes. A value of 10h30m shows 2时30分 and 12时30分.
                    val l = left8Hours - EIGHT_HOURS_MILLIS
                    val l2 = TWENTY_THREE_HOURS_MILLIS - left8Hours
                    CommonAlertDialog.Builder()
                            .setTitle2("当前为测试环境")
                            .setContent2("距离8点已经过了"
                                    + l / 1000 / 60 / 60 + "时" + l / 1000 / 60 % 60 + "分\n"
                                    + "距离23点还有"
                                    + l2 / 1000 / 60 / 60 + "时" + l2 / 1000 / 60 % 60 + "分")
                            .build()
                            .showDialog()
                }
                true
            }

        }
    }
}
