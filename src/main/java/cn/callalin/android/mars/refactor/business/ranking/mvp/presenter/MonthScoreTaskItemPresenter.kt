/*
 * Binds one monthly score task row and decides what happens when it is tapped. bindTask fills the
 * name, score, rule and button label, and builds a single click listener for the row and its
 * button. For the two task names in recommendedItems, the listener adds the current account and
 * coach details to the task's URL and opens it in a web view. Any other task's URL goes to
 * UrlRouter. setNumber is called separately by the container to show the row's position.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.presenter

import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.WebViewUtils
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.MyRankPageModel
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.MonthScoreTaskItemView
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class MonthScoreTaskItemPresenter(view: MonthScoreTaskItemView) : BasePresenter<MonthScoreTaskItemView, MyRankPageModel.MonthTask>(view) {

    /**
     * A task name has to equal one of these strings exactly to get the web-view path with user
     * parameters added.
     */
    private val recommendedItems = listOf("推荐VIP保过课程", "推荐路考保过神器")

    override fun bind(model: MyRankPageModel.MonthTask) {
        bindTask(model)
    }

    fun bindTask(monthTask: MyRankPageModel.MonthTask?) {

        if (monthTask == null) {
            return
        }

        val listener = View.OnClickListener {
            if (recommendedItems.contains(monthTask.taskName)) {
                val user = AccountManager.getInstance().currentUser
                val marsUser = MarsUserManager.getInstance().user
                // Parameters are appended with "&", so actionUrl is expected to already contain a
                // query string.
                val urlBuilder = StringBuilder(monthTask.actionUrl)
                if (user != null) {
                    urlBuilder.append("&callalinId=").append(user.callalinId)
                }
                if (marsUser != null) {
                    // If the encoding fails, only coachName is skipped, and coachId is still
                    // appended after the catch.
                    try {
                        urlBuilder.append("&coachName=").append(URLEncoder.encode(marsUser.name, "utf-8"))
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }

                    urlBuilder.append("&coachId=").append(marsUser.coachId)
                }
                WebViewUtils.openUrl(CallalinConfig.getContext(), urlBuilder.toString())
            } else {
                UrlRouter.navigate(monthTask.actionUrl)
            }
            // Both paths log an event keyed by the task name after navigating.
            MarsUtils.onEvent(monthTask.taskName + "-我的排名详情-领积分")
        }
        view.taskName.text = monthTask.taskName
        view.taskCurrentScore.text = monthTask.score.toString() + "分"
        view.taskRule.text = monthTask.rule
        view.actionButton.text = monthTask.actionName

        // A finished task gets a disabled button, and no listener is attached to the row or the
        // button.
        if (monthTask.isFinished) {
            view.actionButton.isEnabled = false
        } else {
            view.setOnClickListener(listener)
            view.actionButton.setOnClickListener(listener)
        }
    }

    /**
     * The container passes a one-based index, so the first task shows "1".
     */
    fun setNumber(i: Int) {
        view.number.text = i.toString()
    }
}
