/*
 * Binds one monthly score task row. It fills the name, score, rule and action label from a
 * MonthTask, and attaches one click handler to both the whole row and its button unless the task
 * is finished. The handler either opens an H5 page with identity parameters appended to the task's
 * actionUrl, or passes the URL to UrlRouter, and then logs an analytics event named after the
 * task. The container calls showNumber separately to set the row's position label.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter

import util.H5Launcher
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.MyRankPageModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.MonthScoreTaskItemView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.core.activity.UrlRouter
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class MonthScoreTaskItemPresenter(view: MonthScoreTaskItemView) : BasePresenter<MonthScoreTaskItemView, MyRankPageModel.MonthTask>(view) {

    /**
     * Task names that take the H5 path must match one of these exactly; any other name, including
     * null, goes through UrlRouter.
     */
    private val recommendedTaskNames = listOf("推荐VIP保过课程", "推荐路考保过神器")

    fun showNumber(index: Int) {
        view.number.text = index.toString()
    }

    override fun bind(model: MyRankPageModel.MonthTask?) {
        if (model == null) {
            return
        }

        val onClickAction: (View) -> Unit = {
            // Recommended tasks open an H5 page with the user's and coach's identity appended
            if (recommendedTaskNames.contains(model.taskName)) {
                val authUser = AccountManager.getInstance().authUser
                val marsUser = MarsUserManager.getInstance().marsUser
                // Each parameter is appended with '&', so actionUrl is expected to carry a query
                // string already; for example "page?x=1" becomes "page?x=1&callalinId=...".
                val sb = StringBuilder(model.actionUrl)
                if (authUser != null) {
                    sb.append("&callalinId=").append(authUser.callalinId)
                }
                if (marsUser != null) {
                    try {
                        // The coach name is URL-encoded as UTF-8 so non-ASCII characters survive
                        // in the query string. callalinId and coachId are appended unencoded.
                        sb.append("&coachName=").append(URLEncoder.encode(marsUser.name, "utf-8"))
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }

                    sb.append("&coachId=").append(marsUser.coachId)
                }
                H5Launcher.launch(CallalinConfig.getContext(), sb.toString())
            } else {
                UrlRouter.navigate(model.actionUrl)
            }
            MarsUtils.onEvent("${model.taskName}-我的排名详情-领积分")
        }


        view.taskName.text = model.taskName
        view.taskCurrentScore.text = model.score.toString() + "分"
        view.taskRule.text = model.rule
        if (StringUtils.isEmpty(model.actionName)) {
            view.actionButton.visibility = View.INVISIBLE
        } else {
            view.actionButton.text = model.actionName
        }

        // A finished task keeps its label, but its button is disabled and the method returns
        // before any listener is attached, so neither the row nor the button reacts to taps.
        if (model.isFinished) {
            view.actionButton.isEnabled = false
            return
        }

        view.setOnClickListener(onClickAction)
        view.actionButton.setOnClickListener(onClickAction)
    }
}
