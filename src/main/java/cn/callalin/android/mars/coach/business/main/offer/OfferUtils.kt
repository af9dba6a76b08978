/*
 * Helpers for the student inquiry flow: a distance formatter, a check on whether the current user
 * may contact students, and pass-throughs to preference flags keyed by an int type. When the check
 * returns false it has already shown a toast or a dialog, so callers only need to look at the
 * result.
 */
package cn.callalin.android.mars.coach.business.main.offer

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.coach.business.main.ranking.RankingLogHelper
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity
import cn.callalin.android.mars.coach.common.LogHelper
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.uicore.util.MarsSharedPrefUtils

object OfferUtils {

    //格式化字串
    /**
     *
     * 条件
     *  >99:保留1位小数
     * 1~99:显示100米内
     *   <1:不显示
     */
    fun formatDistance(distance: Long): String {
        // Zero and negative distances give an empty string, so nothing is shown.
        if (distance <= 0) {
            return ""
        }
        // Values from 1 to 99 are shown as a fixed within-100-metre label rather than as a km
        // figure.
        if (1 <= distance && 99 >= distance) {
            return "100米内"
        }
        // Larger values are treated as metres and shown as kilometres with one decimal in the
        // default locale; for example, 1234 gives 1.2km.
        return String.format("%.1fkm", distance / 1000.0)
    }

    /**
     * 判断我是不是已经认证
     */
    fun judgeIsVerify(): Boolean {
        // A logged-in user with the JIAXIAO role passes without any verification check; everyone
        // else is judged by verification status.
        return if (MarsUserManager.getInstance().isLogin() && MarsUserManager.getInstance().marsUser?.role == UserRole.JIAXIAO) {
            true
        } else if (VerifyStatusManager.getInstance().getCurrentStatus() == VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS) {
            true
        } else if (VerifyStatusManager.getInstance().getCurrentStatus() == VerifyStatusManager.VerifyStatus.VERIFY_PROCESS) {
            ToastUtils.showToast("认证审核通过后，才可以联系学员")
            false
        } else {
            // Any other status shows a dialog whose confirm button opens the verification screen.
            // False is returned at once, before the user answers.
            AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                    .setNegativeButton("取消", object:DialogInterface.OnClickListener{
                        override fun onClick(di: DialogInterface?, i: Int) {
                            LogHelper.logEvent("学员询价-取消认证")
                            RankingLogHelper.logStudentCancelCertify()
                            di?.dismiss()
                        }
                    })
                    .setPositiveButton("去认证", object:DialogInterface.OnClickListener{
                        override fun onClick(di: DialogInterface?, i: Int) {
                            LogHelper.logEvent("学员询价-去认证")
                            RankingLogHelper.logStudentCertifyContact()
                            VerifyActivity.launch(CallalinConfig.getCurrentActivity(), "certicif_inquire")
                        }
                    })
                    .setMessage("只有认证教练才可以联系学员")
                    .setTitle("提示")
                    .create().show()
            false
        }
    }

    fun isPrefSet(dateType: Int): Boolean {
        return MarsSharedPrefUtils.isPrefSet(dateType)
    }

    fun resetPref(dateType: Int) {
        MarsSharedPrefUtils.resetPref(dateType)
    }

}
