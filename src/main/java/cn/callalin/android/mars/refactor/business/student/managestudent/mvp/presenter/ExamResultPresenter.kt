/*
 * Drives a four-tab exam-result screen in which each tab owns one ExamResultContainerView and its
 * ExamResultContainerPresenter. The containers are created with this presenter, but they are
 * attached to the layout and their presenters built inside showAchievement, which also wires the
 * tab and share-task clicks. Per-subject data arrives later through the showSubjectN methods,
 * which forward to the matching container presenter. A tab click hides every container and greys
 * every tab before showing the chosen one, so one container is visible at a time.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import android.graphics.Color
import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.mars.api.pojo.StudentAchievement
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.ExamResultContainerView
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.ExamResultView
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class ExamResultPresenter(view: ExamResultView, val callalinId: String?) : BasePresenter<ExamResultView, BaseModel>(view) {
    /**
     * Built at construction but not on screen until showAchievement adds it to resultContainer.
     */
    private var subject1Container: ExamResultContainerView = ExamResultContainerView.create(view.resultContainer)
    private var subject2Container: ExamResultContainerView = ExamResultContainerView.create(view.resultContainer)
    private var subject3Container: ExamResultContainerView = ExamResultContainerView.create(view.resultContainer)
    private var subject4Container: ExamResultContainerView = ExamResultContainerView.create(view.resultContainer)
    /**
     * Null until showAchievement runs; while null, the matching showSubjectN call changes nothing.
     */
    private var subject1Presenter: ExamResultContainerPresenter? = null
    private var subject2Presenter: ExamResultContainerPresenter? = null
    private var subject3Presenter: ExamResultContainerPresenter? = null
    private var subject4Presenter: ExamResultContainerPresenter? = null

    override fun bind(model: BaseModel?) {
        showAchievement(model as StudentAchievement?)
    }

    /**
     * Builds one presenter per container, each sharing this presenter's callalinId, attaches the
     * four containers and starts on the first tab. Container data must come through showSubjectN
     * after this call, or the update is dropped.
     */
    fun showAchievement(achievement: StudentAchievement?) {
        subject1Presenter = ExamResultContainerPresenter(subject1Container, callalinId)
        subject2Presenter = ExamResultContainerPresenter(subject2Container, callalinId)
        subject3Presenter = ExamResultContainerPresenter(subject3Container, callalinId)
        subject4Presenter = ExamResultContainerPresenter(subject4Container, callalinId)
        view.resultContainer.addView(subject1Container)
        view.resultContainer.addView(subject2Container)
        view.resultContainer.addView(subject3Container)
        view.resultContainer.addView(subject4Container)
        // Subject 1 is the starting tab; the other three containers stay hidden until their tab is
        // tapped.
        subject1Container.visibility = View.VISIBLE
        subject2Container.visibility = View.GONE
        subject3Container.visibility = View.GONE
        subject4Container.visibility = View.GONE

        view.subject1.onClick {
            // The reset must come first: it hides every container and greys every tab, and the
            // lines after it re-highlight only the tapped tab.
            resetSubjectTabs()
            view.subject1.setTextColor(Color.parseColor("#333333"))
            view.subject1SelectedLine.visibility = View.VISIBLE
            subject1Container.visibility = View.VISIBLE
        }

        view.subject2.onClick {
            resetSubjectTabs()
            view.subject2.setTextColor(Color.parseColor("#333333"))
            view.subject2SelectedLine.visibility = View.VISIBLE
            subject2Container.visibility = View.VISIBLE
        }

        view.subject3.onClick {
            resetSubjectTabs()
            view.subject3.setTextColor(Color.parseColor("#333333"))
            view.subject3SelectedLine.visibility = View.VISIBLE
            subject3Container.visibility = View.VISIBLE
        }

        view.subject4.onClick {
            resetSubjectTabs()
            view.subject4.setTextColor(Color.parseColor("#333333"))
            view.subject4SelectedLine.visibility = View.VISIBLE
            subject4Container.visibility = View.VISIBLE
        }

        // Builds a share link from examShareUrl and opens it from the current activity. The
        // account's callalinId is appended when an account user exists. The URL-encoded coach name
        // and the coach id are appended when a MarsUser exists, so a missing user only yields a
        // shorter link.
        view.moneyTask.onClick {
            var shareUrl = examShareUrl
            val currentUser = AccountManager.getInstance().currentUser
            val marsUser = MarsUserManager.getInstance().user
            if (currentUser != null) {
                shareUrl += "&callalinId=" + currentUser.callalinId
            }
            if (marsUser != null) {
                try {
                    shareUrl += "&coachName=" + URLEncoder.encode(marsUser.name, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

                shareUrl += "&coachId=" + marsUser.coachId
            }
            UrlRouter.navigate(CallalinConfig.getCurrentActivity(), shareUrl)
        }
    }

    fun showSubject1Achievement(achievement: StudentAchievement?) {
        // Does nothing before showAchievement has created the presenter.
        subject1Presenter?.showAchievement(achievement)
    }

    fun showSubject2Achievement(achievement: StudentAchievement?) {
        subject2Presenter?.showAchievement(achievement)
    }

    fun showSubject3Achievement(achievement: StudentAchievement?) {
        subject3Presenter?.showAchievement(achievement)
    }

    fun showSubject4Achievement(achievement: StudentAchievement?) {
        subject4Presenter?.showAchievement(achievement)
    }

    /**
     * Returns every tab to its unselected look, with grey text and no underline, and hides all
     * four containers.
     */
    private fun resetSubjectTabs() {
        subject1Container.visibility = View.GONE
        subject2Container.visibility = View.GONE
        subject3Container.visibility = View.GONE
        subject4Container.visibility = View.GONE
        view.subject1.setTextColor(Color.parseColor("#999999"))
        view.subject1SelectedLine.visibility = View.GONE
        view.subject2.setTextColor(Color.parseColor("#999999"))
        view.subject2SelectedLine.visibility = View.GONE
        view.subject3.setTextColor(Color.parseColor("#999999"))
        view.subject3SelectedLine.visibility = View.GONE
        view.subject4.setTextColor(Color.parseColor("#999999"))
        view.subject4SelectedLine.visibility = View.GONE
    }

    companion object {
        private val examShareUrl = "http://share.m.example/activity.example/jiaolianbaodian-lukao?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-lukao&placeKey=jiaolianbaodian-lukao"
    }
}
