/*
 * Fills one subject's exam-record panel from a StudentAchievement. The panel shows either an empty
 * message, with or without an invite button, or a list of record rows. Each call to
 * showAchievement first resets the panel and rewires the invite button, then picks one state, so
 * it can be called again with new data. Record rows are built as ExamResultItemView instances and
 * filled by ExamResultItemPresenter. Beyond three records, the extra rows go into a collapsed
 * second container that a show-more tap expands.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ScreenUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.api.pojo.StudentAchievement
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.ExamResultContainerView
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.ExamResultItemView
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Shows one subject's exam records. An empty callalinId means the student has no account to sync
 * scores from, and an invite is offered instead of records.
 */
class ExamResultContainerPresenter(view: ExamResultContainerView, val callalinId: String?) : BasePresenter<ExamResultContainerView, BaseModel>(view) {

    /**
     * Expects a StudentAchievement or null; any other model type fails the cast.
     */
    override fun bind(model: BaseModel?) {
        showAchievement(model as StudentAchievement?)
    }

    fun showAchievement(achievement: StudentAchievement?) {
        // Reset to the empty state and clear both row containers first, so a repeated call does
        // not stack rows from the previous achievement. Only the final branch below hides the
        // empty view again.
        view.emptyStateView.visibility = View.VISIBLE
        view.showMore.visibility = View.GONE
        view.contentMaxThree.removeAllViews()
        view.contentMore.removeAllViews()
        // The invite handler is set on every call, whether or not the button ends up visible. A
        // logged-out coach is sent to login. Otherwise a share link is built with the coach name
        // and the current account's callalinId, not the callalinId held by this presenter.
        view.inviteButton.onClick {
            val marsUserManager = MarsUserManager.getInstance()
            if (!marsUserManager.isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                var shareUrl = "http://share.m.example/activity.example/jiaolianbaodian-xyyq?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-xyyq&placeKey=jiaolianbaodian-xyyq"
                try {
                    // The name is URL-encoded as UTF-8 and falls back to an empty value when there
                    // is no user. If encoding throws, the coachName parameter is left off and the
                    // link is still opened.
                    shareUrl += "&coachName=" + URLEncoder.encode(MarsUserManager.getInstance().user?.name ?: "", "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

                shareUrl += "&callalinId=" + AccountManager.getInstance().currentUser.callalinId
                UrlRouter.navigate(view.context, shareUrl)
            }
        }

        // Check order matters: a missing achievement wins over a missing callalinId, which wins over
        // an empty record list.
        if (achievement == null) {
            view.inviteStudentMessage.text = "暂无成绩"
            view.inviteButton.visibility = View.GONE
            view.showMore.visibility = View.GONE
        } else if (StringUtils.isEmpty(callalinId)) {
            view.inviteStudentMessage.text = "您的学员未注册驾考宝典，无法同步成绩给您"
            view.inviteButton.visibility = View.VISIBLE
            view.showMore.visibility = View.GONE
        } else if (CollectionUtils.isEmpty(achievement.exams)) {
            view.inviteStudentMessage.text = "暂无成绩"
            view.inviteButton.visibility = View.GONE
            view.showMore.visibility = View.GONE
        } else {
            view.emptyStateView.visibility = View.GONE
            // The first three records are shown directly, the rest only after "show more" is tapped
            if (achievement.exams.size > 3) {
                // With more than three records, the visible list is fixed at three 70dp rows
                // (210dp converted to pixels). The remaining rows wait in contentMore, which
                // starts hidden.
                view.contentMaxThree.layoutParams.height = ScreenUtils.dip2px(70f * 3)
                view.contentMore.visibility = View.GONE
                // Tapping show more reveals the extra rows and hides the button itself.
                view.showMore.onClick {
                    view.contentMore.visibility = View.VISIBLE
                    view.showMore.visibility = View.GONE
                }

                for (i in 0..2) {
                    val itemView = ExamResultItemView.create(view.contentMaxThree)
                    ExamResultItemPresenter(itemView).showRecord(achievement.exams[i])
                    view.contentMaxThree.addView(itemView)
                }

                // For five records, indexes 0 to 2 fill the top container above, and indexes 3 and
                // 4 land here in the hidden one.
                for (i in 3..(achievement.exams.size - 1)) {
                    val itemView = ExamResultItemView.create(view.contentMaxThree)
                    ExamResultItemPresenter(itemView).showRecord(achievement.exams[i])
                    view.contentMore.addView(itemView)
                }

                view.showMore.visibility = View.VISIBLE
            } else {
                for (i in 0..(achievement.exams.size - 1)) {
                    // Height is sized to the record count; for example, two records give 140dp.
                    // The list has at least one record here because the empty case was handled
                    // above.
                    view.contentMaxThree.layoutParams.height = ScreenUtils.dip2px(70f * achievement.exams.size)
                    val itemView = ExamResultItemView.create(view.contentMaxThree)
                    ExamResultItemPresenter(itemView).showRecord(achievement.exams[i])
                    view.contentMaxThree.addView(itemView)
                }
                view.showMore.visibility = View.GONE
            }
        }

    }
}
