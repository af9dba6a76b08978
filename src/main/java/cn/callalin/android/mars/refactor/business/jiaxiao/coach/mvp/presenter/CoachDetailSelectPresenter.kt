/*
 * Fills a coach detail section with two tabs, one for courses and one for the introduction, and
 * switches which panel is visible when a tab is tapped. bind hands the model to bindDetail, which
 * picks either the content panel or the empty-state panel for each tab, fills in the content, and
 * shows the course side first. Both tab listeners read the two panel fields when tapped, so they
 * act on whichever panels bindDetail picked. Course rows are bound by
 * SchoolDetailSignUpCoursePresenter and capped at maxSize, with a "see all" row added when there
 * are more.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.presenter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.refactor.business.jiaxiao.QueryPriceManager
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.CoachIntroduceActivity
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.ShowAllActivity
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachDetailModel
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.CoachDetailSelectView
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.SchoolDetailSelectSignUpCourseItemView
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.SchoolDetailSelectSignUpMoreView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor
import java.util.Locale

class CoachDetailSelectPresenter(view: CoachDetailSelectView) : BasePresenter<CoachDetailSelectView, CoachDetailModel>(view) {

    private val maxSize = 2
    /**
     * These start as the content panels and are swapped for the empty-state panels in bindDetail
     * when there is no data; the tab listeners toggle whatever these fields hold.
     */
    private var coursePanel: View = view.llCourse
    private var introPanel: View = view.llIntro

    override fun bind(model: CoachDetailModel) {
        bindDetail(model)
    }

    fun bindDetail(model: CoachDetailModel?) {
        // A null model leaves every view untouched and sets no tab listeners.
        if (model == null) return

        if (CollectionUtils.isEmpty(model.courses)) {
            coursePanel = view.llNoCourse
        } else {
            showCourses(model)
        }


        if (StringUtils.isEmpty(model.introduction)) {
            introPanel = view.llNoIntro
        } else {
            showIntroduction(model)
        }

        // Only visibility is set here; tab text and underline colors change only on a tap.
        introPanel.visibility = View.GONE
        coursePanel.visibility = View.VISIBLE

        view.tvCourse.setOnClickListener {
            styleSelectedTab(view.tvCourse, view.lineCourse)
            styleUnselectedTab(view.tvIntroduce, view.lineIntroduce)
            introPanel.visibility = View.GONE
            coursePanel.visibility = View.VISIBLE
        }

        view.tvIntroduce.setOnClickListener {
            styleSelectedTab(view.tvIntroduce, view.lineIntroduce)
            styleUnselectedTab(view.tvCourse, view.lineCourse)
            coursePanel.visibility = View.GONE
            introPanel.visibility = View.VISIBLE
        }
    }

    private fun showIntroduction(model: CoachDetailModel) {
        view.tvIntroduceContent.text = model.introduction
        view.tvLookMore.setOnClickListener {
            CoachIntroduceActivity.start(view.context, model)
        }
    }

    private fun styleSelectedTab(tab: TextView, line: View) {
        // The selected tab uses one color for both its text and its underline, while the
        // unselected tab sets its underline to white.
        tab.textColor = 0xFF333333.toInt()
        line.backgroundColor = 0xFF333333.toInt()
    }

    private fun styleUnselectedTab(tab: TextView, line: View) {
        tab.textColor = 0xFF999999.toInt()
        line.backgroundColor = Color.WHITE
    }

    // Shows at most maxSize courses; allShown tells whether every course fits
    private fun showCourses(model: CoachDetailModel) {
        var allShown = true
        val courses = model.courses
        if (CollectionUtils.isNotEmpty(courses)) {
            var size = courses.size
            allShown = size <= maxSize
            if (!allShown) size = maxSize

            // With 5 courses, size 5 exceeds 2, so allShown becomes false, size becomes 2, rows
            // i=0 and i=1 are added, and a "see all" row follows; with 2 courses, both rows are
            // added and no extra row.
            for (i in 0..size - 1) {
                val selectCourseView = SchoolDetailSelectSignUpCourseItemView.createFromParent(view.llCourse)
                view.llCourse.addView(selectCourseView)
                // Copies the coach's isMyCoach flag onto each shown course before its row
                // presenter binds it.
                courses.get(i).myCoach = model.isMyCoach
                SchoolDetailSignUpCoursePresenter(selectCourseView, model.coachId, "coach-homepage-classbutton").bindCourse(courses.get(i))
                // The divider of the last row is hidden only when no "see all" row follows and
                // peilianInfo is null.
                if (allShown && model.peilianInfo == null && i == size - 1) {
                    val line = selectCourseView.line
                    line.visibility = View.GONE
                }
            }
        }
        showMoreCourses(model, allShown)
    }

    private fun showMoreCourses(model: CoachDetailModel, allShown: Boolean) {
        if (!allShown) {
            val jiaxiao = model.jiaxiaoInfo
            // Attaches the full course list, not just the shown rows, to jiaxiaoInfo before it is
            // passed to ShowAllActivity.
            jiaxiao.courses = model.courses
            val schoolDetailSelectSignUpMoreView = SchoolDetailSelectSignUpMoreView.createFromParent(view.llCourse)
            view.llCourse.addView(schoolDetailSelectSignUpMoreView)
            // The count comes from model.courseCount, not from the size of the course list.
            schoolDetailSelectSignUpMoreView.tv.text = String.format(Locale.CHINA, "查看全部班型（共%d个）", model.courseCount)
            schoolDetailSelectSignUpMoreView.view.setOnClickListener {
                // The source is set on QueryPriceManager before the launch, so it is already in
                // place when the list screen opens.
                QueryPriceManager.getInstance().setSource("coach-classlist-button")
                ShowAllActivity.startWithCoach(view.context, model.jiaxiaoInfo, 4, model.coachId, model.name)
            }
        }
    }
}
