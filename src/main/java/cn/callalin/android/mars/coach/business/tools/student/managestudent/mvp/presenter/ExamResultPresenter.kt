/*
 * Fills the exam result section of the student detail from an ExamResultModel. bind casts the
 * generic model and passes it to showResult, which picks one of two states from isBind122Account.
 * Without a bound 122 account, it shows the empty state and wires up two buttons. One shares an
 * invite link, and the other fetches the 122 host and then opens ExamPreOrderActivity. With a
 * bound account, it hides the empty state and shows either the no-data text or a list filled by a
 * new ExamResultAdapter. Every view comes from ExamResultView, so that view must be inflated
 * before bind is called.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import android.net.Uri
import android.view.View
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.coach.business.tools.student.activity.ExamPreOrderActivity
import cn.callalin.android.mars.coach.business.tools.student.http.Get122HostApi
import cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter.ExamResultAdapter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.ExamResultModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.ExamResultView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.util.DialogHelper
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick

class ExamResultPresenter(view: ExamResultView) : BasePresenter<ExamResultView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        // A null model passes this cast and showResult then ignores it, but a model of any other
        // type throws ClassCastException here.
        showResult(model as ExamResultModel?)
    }

    fun showResult(model: ExamResultModel?) {
        // When the model is null, every view keeps its current visibility, listeners and adapter.
        if (model != null) {
            if (!model.isBind122Account) {
                view.emptyStateView.visibility = View.VISIBLE

                // Invite the student to log in to the 122 account through a shared page
                view.tvInviteLogin.onClick {
                    // The link is built on each click from the model captured when this listener
                    // was set, and calling showResult again replaces the listener with one holding
                    // the new model.
                    val uri = Uri.parse("http://share.coach.example/activity/login/index.html")
                            .buildUpon()
                    uri.appendQueryParameter("callalinId", model.mucnagId)
                    uri.appendQueryParameter("phoneNumber", model.phone)
                    // When MarsUserManager holds no user, user is null and the cityCode passed to
                    // the builder is null.
                    val user = MarsUserManager.getInstance().marsUser
                    uri.appendQueryParameter("cityCode", user?.cityCode)
                    DialogHelper.showShareDialog(view.context, uri.toString())

                    // Both events are logged on every click, after the share dialog has been
                    // requested.
                    MarsUtils.onEvent("学员成绩-邀请学员绑定-绑定122弹窗")
                    MarsUtils.onEvent("学员成绩-邀请登录-学员详情页")
                }

                // Fetch the 122 host and open the pre-order page on the student's behalf
                view.tvHelpLogin.onClick {
                    // The host lookup goes through HttpApiHelper with a loading dialog, and
                    // request() supplies the value that onSuccess later receives.
                    HttpApiHelper.executeWithDialog(true, "正在加载...", object : HttpCallback<Get122HostApi.Host122>() {
                        @Throws(ApiException::class, HttpException::class, InternalException::class)
                        override fun request(): Get122HostApi.Host122? {
                            return Get122HostApi().requestHost()
                        }

                        override fun onSuccess(host: Get122HostApi.Host122?) {
                            // A null host opens nothing, so the click then ends after the loading
                            // dialog.
                            if (host != null) {
                                ExamPreOrderActivity.launch(view.context, host.url, model.mucnagId, model.phone)
                            }
                        }
                    })
                    // This event is logged once the request has been handed to HttpApiHelper,
                    // whatever the outcome of the host lookup.
                    MarsUtils.onEvent("学员成绩-帮他登录-学员详情页")
                }
            } else {
                view.emptyStateView.visibility = View.GONE

                // An empty score list shows the no-data text and leaves the list's current adapter
                // in place.
                if (CollectionUtils.isEmpty(model.realExamScoreList)) {
                    view.tvNoDataView.visibility = View.VISIBLE
                } else {
                    view.tvNoDataView.visibility = View.GONE
                    // A fresh adapter is built on every bind and carries the student's mucnagId
                    // and phone along with the score list.
                    val adapter = ExamResultAdapter(
                            model.mucnagId,
                            model.phone
                    )
                    adapter.setData(model.realExamScoreList)
                    view.bogusLvResultContainer.adapter = adapter
                }
            }
        }
    }
}
