/*
 * Fills one subject's exam-result panel from a StudentAchievement, showing either an empty-state
 * prompt or a list of exam rows. bind first clears both row containers and hides "show more", so
 * binding again replaces the rows instead of adding to them. Each exam record gets its own
 * PracticeExamResultItemView, bound by a PracticeExamResultItemPresenter. Up to three rows go into
 * contentMaxThree, and any further rows go into contentMore, which stays hidden until "show more"
 * is tapped.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.StringUtils
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.PracticeExamResultContainerView
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.PracticeExamResultItemView
import cn.callalin.android.mars.common.api.pojo.StudentAchievement
import ui.onClick as click

class PracticeExamResultContainerPresenter(
    view: PracticeExamResultContainerView,
    val callalinId: String?
) : BasePresenter2<PracticeExamResultContainerView, StudentAchievement>(view) {
    override fun bind(model: StudentAchievement?) {
        view.emptyStateView.visibility = View.VISIBLE
        view.showMore.visibility = View.GONE
        view.contentMaxThree.removeAllViews()
        view.contentMore.removeAllViews()

        // The invite handler is set on every bind, but the button is made visible only in the
        // missing-callalinId branch.
        view.inviteButton.click {
            H5PageLauncher.openRecommend()
        }

        // With no model, the no-scores message is shown and both buttons are hidden, before
        // callalinId is checked.
        if (model == null) {
            view.inviteStudentMessage.text = "暂无成绩"
            view.inviteButton.visibility = View.GONE
            view.showMore.visibility = View.GONE
            return
        }

        // A missing callalinId shows the invite prompt even when the model holds exams.
        if (StringUtils.isEmpty(callalinId)) {
            view.inviteStudentMessage.text = "您的学员未注册示例应用，无法同步成绩给您"
            view.inviteButton.visibility = View.VISIBLE
            view.showMore.visibility = View.GONE
            return
        }

        // Reached only with a model and a non-empty callalinId; an empty exam list shows the same
        // message as a null model.
        if (CollectionUtils.isEmpty(model.exams)) {
            view.inviteStudentMessage.text = "暂无成绩"
            view.inviteButton.visibility = View.GONE
            view.showMore.visibility = View.GONE
            return
        }

        view.emptyStateView.visibility = View.GONE

        val data = model.exams
        // Example: five exams put records 0 to 2 in contentMaxThree at 210dp and records 3 and 4
        // in contentMore, which stays hidden until the tap.
        if (data.size > 3) {
            // The first three records are shown directly, the rest after "show more" is tapped
            view.contentMore.visibility = View.GONE
            // One tap expands contentMore and hides the button, so the list stays expanded until
            // the next bind.
            view.showMore.click {
                view.contentMore.visibility = View.VISIBLE
                view.showMore.visibility = View.GONE
            }

            // Three visible rows at 70dp each, replacing any height left from an earlier bind.
            view.contentMaxThree.layoutParams.height = DensityUtils.dip2px(70f * 3)
            for (index in 0 until 3) {
                val itemView = PracticeExamResultItemView.newInstance(view.contentMaxThree)
                val presenter = PracticeExamResultItemPresenter(itemView)
                presenter.bind(data[index])
                view.contentMaxThree.addView(itemView)
            }

            for (index in 3 until data.size) {
                val itemView = PracticeExamResultItemView.newInstance(view.contentMaxThree)
                val presenter = PracticeExamResultItemPresenter(itemView)
                presenter.bind(data[index])
                view.contentMore.addView(itemView)
            }

            view.showMore.visibility = View.VISIBLE
        } else {
            // With one to three exams every record fits in contentMaxThree; two exams give a
            // height of 140dp.
            for (index in data.indices) {
                val layoutParams = view.contentMaxThree.layoutParams
                layoutParams.height = DensityUtils.dip2px(70f * model.exams.size)

                val itemView = PracticeExamResultItemView.newInstance(view.contentMaxThree)
                val presenter = PracticeExamResultItemPresenter(itemView)
                presenter.bind(data[index])
                view.contentMaxThree.addView(itemView)
            }
            view.showMore.visibility = View.GONE
        }
    }

}
