/*
 * Builds a four-tab view of a student's practice exam results, with one
 * PracticeExamResultContainerView per subject and only one shown at a time. The container views
 * are created at construction, while bind creates their presenters, adds the views to
 * resultContainer and wires the tab clicks. Each subject's data arrives separately through
 * bindSubject1 to bindSubject4, which forward it to that subject's container presenter. These
 * calls do nothing until bind has run, because the presenters are null before then.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import app.presenter.BasePresenter2
import android.graphics.Color
import android.view.View
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.PracticeExamResultContainerView
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.PracticeExamResultView
import cn.callalin.android.mars.common.api.pojo.StudentAchievement
import ui.onClick as click
import org.jetbrains.anko.textColor

class PracticeExamResultPresenter(view: PracticeExamResultView, val callalinId: String?) :
    BasePresenter2<PracticeExamResultView, StudentAchievement>(view) {

    /**
     * Null until bind creates them; the bindSubject methods use safe calls, so they skip binding
     * while these are null.
     */
    private var subject1Presenter: PracticeExamResultContainerPresenter? = null
    private var subject2Presenter: PracticeExamResultContainerPresenter? = null
    private var subject3Presenter: PracticeExamResultContainerPresenter? = null
    private var subject4Presenter: PracticeExamResultContainerPresenter? = null

    /**
     * Inflated against resultContainer but not attached to it until bind adds them.
     */
    private var subject1View = PracticeExamResultContainerView.newInstance(view.resultContainer)
    private var subject2View = PracticeExamResultContainerView.newInstance(view.resultContainer)
    private var subject3View = PracticeExamResultContainerView.newInstance(view.resultContainer)
    private var subject4View = PracticeExamResultContainerView.newInstance(view.resultContainer)

    /**
     * The model passed here is not read; each subject's data comes through its own bindSubject
     * call, and every presenter gets the same callalinId.
     */
    override fun bind(model: StudentAchievement?) {
        subject1Presenter = PracticeExamResultContainerPresenter(subject1View, callalinId)
        subject2Presenter = PracticeExamResultContainerPresenter(subject2View, callalinId)
        subject3Presenter = PracticeExamResultContainerPresenter(subject3View, callalinId)
        subject4Presenter = PracticeExamResultContainerPresenter(subject4View, callalinId)

        view.resultContainer.addView(subject1View)
        view.resultContainer.addView(subject2View)
        view.resultContainer.addView(subject3View)
        view.resultContainer.addView(subject4View)

        // Subject 1 starts as the shown panel; tab text colours and selection lines keep their
        // layout values until a tab is tapped.
        subject1View.visibility = View.VISIBLE
        subject2View.visibility = View.GONE
        subject3View.visibility = View.GONE
        subject4View.visibility = View.GONE

        // Every tab click first resets all tabs, then marks its own tab and shows its own panel.
        view.subject1.click {
            resetSubjectTabs()
            view.subject1.textColor = Color.parseColor("#333333")
            view.subject1SelectedLine.visibility = View.VISIBLE
            subject1View.visibility = View.VISIBLE
        }

        view.subject2.click {
            resetSubjectTabs()
            view.subject2.textColor = Color.parseColor("#333333")
            view.subject2SelectedLine.visibility = View.VISIBLE
            subject2View.visibility = View.VISIBLE
        }

        view.subject3.click {
            resetSubjectTabs()
            view.subject3.textColor = Color.parseColor("#333333")
            view.subject3SelectedLine.visibility = View.VISIBLE
            subject3View.visibility = View.VISIBLE
        }

        view.subject4.click {
            resetSubjectTabs()
            view.subject4.textColor = Color.parseColor("#333333")
            view.subject4SelectedLine.visibility = View.VISIBLE
            subject4View.visibility = View.VISIBLE
        }
    }

    fun bindSubject1(model: StudentAchievement?) {
        subject1Presenter?.bind(model)
    }

    fun bindSubject2(model: StudentAchievement?) {
        subject2Presenter?.bind(model)
    }

    fun bindSubject3(model: StudentAchievement?) {
        subject3Presenter?.bind(model)
    }

    fun bindSubject4(model: StudentAchievement?) {
        subject4Presenter?.bind(model)
    }

    /**
     * Hides all four panels and greys all four tabs, so a click handler only has to mark itself;
     * without this step, more than one panel could stay visible.
     */
    private fun resetSubjectTabs() {
        subject1View.visibility = View.GONE
        subject2View.visibility = View.GONE
        subject3View.visibility = View.GONE
        subject4View.visibility = View.GONE

        view.subject1.textColor = Color.parseColor("#999999")
        view.subject1SelectedLine.visibility = View.GONE
        view.subject2.textColor = Color.parseColor("#999999")
        view.subject2SelectedLine.visibility = View.GONE
        view.subject3.textColor = Color.parseColor("#999999")
        view.subject3SelectedLine.visibility = View.GONE
        view.subject4.textColor = Color.parseColor("#999999")
        view.subject4SelectedLine.visibility = View.GONE
    }
}
