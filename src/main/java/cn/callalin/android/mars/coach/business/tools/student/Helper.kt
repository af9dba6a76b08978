/*
 * Runs the flow for binding a student to a 122 account. showBind122Dialog shows a dialog whose
 * help and invite buttons both require the protocol checkbox to be checked. Help fetches a host
 * over HTTP behind a loading dialog and, when one comes back, sets the started flag and launches
 * ExamPreOrderActivity with its url. Invite adds the id, phone and current user's city code to
 * SHARE_URL, opens a share dialog, and asks the server to push a bind message when studentId is
 * positive. A third view opens the protocol page.
 */
package cn.callalin.android.mars.coach.business.tools.student

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.CheckBox

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ContextUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.business.tools.student.activity.ExamPreOrderActivity
import cn.callalin.android.mars.coach.business.tools.student.http.Get122HostApi
import cn.callalin.android.mars.coach.business.tools.student.http.Get122HostApi.Host122
import cn.callalin.android.mars.coach.business.tools.student.http.SendBroadcast2BindStudentApi
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.util.DialogHelper
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import cn.callalin.android.mars.isActivityAlive
import cn.callalin.android.core.utils.UrlUtils
import cn.callalin.android.core.utils.ToastUtils

import org.jetbrains.anko.onClick

object Helper {
    const val SHARE_URL = "http://share.example/activity/coach-login/index.html"

    fun showBind122Dialog(context: Context,
                          title: String?,
                          callalinId: String?,
                          phone: String?,
                          studentId: Long? = 0) {
        // A context that is not an Activity, or an Activity that is no longer alive, gets no
        // dialog and no event.
        val activity: Activity? = if (ContextUtils.isActivity(context)) context as Activity else null
        if (activity != null && isActivityAlive(activity)) {
            MarsUtils.onEvent("学员成绩-绑定122弹窗呼出")

            val dialog = Dialog(context, R.style.core__base_dialog)
            val view = View.inflate(context, R.layout.mars__dialog_bind_student_122account, null)
            setupDialogActions(view, dialog, callalinId, phone, studentId)

            dialog.setContentView(view)
            dialog.show()
        }
    }

    //帮学员122绑定-请求接口得到url,并打开122学员绑定页面
    fun helpBind122(callalinId: String?, phone: String?) {
        // The Host122 returned by request is passed to onSuccess.
        HttpApiHelper.executeWithDialog(true, "正在加载...", object : HttpCallback<Host122?>() {
            override fun request(): Host122? {
                return fetchHost()
            }

            override fun onSuccess(host: Host122?) {
                handleHost(host)
            }

            private fun fetchHost(): Host122? {
                return Get122HostApi().requestHost()
            }

            private fun handleHost(host: Host122?) {
                // A null host does nothing: the flag stays unset and no page opens.
                if (host != null) {
                    MarsVariableCollection.setHelpBind122Started(true)
                    // Launches from the global context from CallalinConfig, not from the dialog's
                    // activity.
                    ExamPreOrderActivity.launch(CallalinConfig.getContext() as Context,
                            host.url, callalinId, phone)
                }
            }

        })
    }

    //邀请学员122绑定-拼接url,用于web页面显示,并触发分享
    fun openShareUrl(callalinId: String?, phone: String?, studentId: Long? = 0) {
        val builder = Uri.parse(SHARE_URL).buildUpon()
        builder.appendQueryParameter("callalinId", callalinId)
        builder.appendQueryParameter("phoneNumber", phone)
        builder.appendQueryParameter("cityCode", MarsUserManager.getInstance().marsUser?.cityCode)
        // Casts the current activity from CallalinConfig to Context, so the share dialog uses
        // whatever activity is current at call time.
        DialogHelper.showShareDialog(CallalinConfig.getCurrentActivity() as Context, builder.toString())
        // The broadcast request is sent right after the share dialog opens, whether or not the
        // user goes on to share.
        tellServerSendBroadcast(studentId)
    }

    private fun setupDialogActions(view: View, dialog: Dialog, callalinId: String?, phone: String?, studentId: Long? = 0) {
        val box = view.findViewById(R.id.accept_122_protocol) as CheckBox
        (view.findViewById(R.id.help_fill) as View).onClick {
            // The checkbox is read when the button is clicked, so ticking it after the dialog
            // opens is enough.
            if (!box.isChecked) {
                ToastUtils.showToast("需要同意122授权协议才可以填写")
            } else {
                MarsUtils.onEvent("学员成绩-帮学员绑定-绑定122弹窗")
                helpBind122(callalinId, phone)
                dialog.dismiss()
            }

        }
        (view.findViewById(R.id.invite_fill) as View).onClick {
            if (!box.isChecked) {
                ToastUtils.showToast("需要同意122授权协议才可以填写")
            } else {
                MarsUtils.onEvent("学员成绩-邀请学员绑定-绑定122弹窗")
                openShareUrl(callalinId, phone, studentId)
                dialog.dismiss()
            }
        }
        (view.findViewById(R.id.protocol_122) as View).onClick {
            UrlUtils.openUrl(view.context, "http://share.example/activity/coach-login/score.html")
        }
    }

    private fun tellServerSendBroadcast(studentId: Long?) {
        // A null studentId, or the default 0, skips the server call. For example, 0 from
        // showBind122Dialog's default sends nothing, while 42 sends one push.
        if (studentId != null && studentId > 0) {
            // The push request is passed to CallalinConfig.execute rather than called inline, and
            // its result is not read.
            CallalinConfig.execute ({
                SendBroadcast2BindStudentApi().pushBindMessage(studentId)
            })
        }
    }
}
