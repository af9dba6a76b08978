/*
 * Binds a coach detail model into a view that has a course panel and an introduction panel,
 * switched by two tab text views. bind chooses which view stands for each panel, using the
 * placeholder when there are no courses or no introduction. It fills the real containers and shows
 * the course panel first, then wires both tabs to swap visibility and restyle themselves. Course
 * rows are added to llCourse up to maxSize, and a "see all" row follows when the list is longer.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils

import app.presenter.BasePresenter2

import android.view.View
import android.widget.TextView

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.QueryPriceManager
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachIntroduceActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.ShowAllActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailSelectView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.SchoolDetailSelectSignUpCourseItemView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.SchoolDetailSelectSignUpMoreView

import views.ViewBackgroundUtils

import java.util.Locale

class CoachDetailSelectPresenter(view: CoachDetailSelectView) : BasePresenter2<CoachDetailSelectView, CoachDetailModel>(view) {
    /**
     * Cap on inline course rows. Courses beyond it can be reached only through the "see all" row
     * that bindMoreCourses adds.
     */
    private val maxSize = 2

    /** 根据点击事件对课程部分和简介部分进行显示与隐藏，默认显示课程，隐藏简介  */
    private var courseSection: View = view.llCourse
    /**
     * Both fields start as the real containers, and bind may swap either one to its placeholder.
     * The tab listeners read these fields when clicked, so they toggle whatever bind stored.
     */
    private var introSection: View = view.llIntro

    override fun bind(model: CoachDetailModel?) {
        // A null model leaves both panels and both tabs untouched, and no click listeners are set.
        if (model == null) {
            return
        }

        // With no courses, the llNoCourse placeholder becomes the course panel and llCourse gets
        // no rows.
        if (CollectionUtils.isEmpty(model.courses)) {
            courseSection = view.llNoCourse
        } else {
            bindCourses(model)
        }

        if (StringUtils.isEmpty(model.introduction)) {
            introSection = view.llNoIntro
        } else {
            bindIntroduction(model)
        }

        // 默认情况下，显示课程信息，隐藏简介信息
        introSection.visibility = View.GONE
        courseSection.visibility = View.VISIBLE

        // 绑定点击事件
        view.tvCourse.setOnClickListener {
            // The selected tab gets dark text and a dark underline. The other tab gets grey text
            // and a white underline.
            applySelectedStyle(view.tvCourse, view.lineCourse)
            applyUnselectedStyle(view.tvIntroduce, view.lineIntroduce)
            introSection.visibility = View.GONE
            courseSection.visibility = View.VISIBLE
        }
        view.tvIntroduce.setOnClickListener {
            applySelectedStyle(view.tvIntroduce, view.lineIntroduce)
            applyUnselectedStyle(view.tvCourse, view.lineCourse)
            courseSection.visibility = View.GONE
            introSection.visibility = View.VISIBLE
        }
    }

    private fun applyUnselectedStyle(textView: TextView, lineView: View) {
        ViewBackgroundUtils.setTextColor(textView, 0xFF999999.toInt())
        ViewBackgroundUtils.setBackgroundColor(lineView, 0xFFFFFFFF.toInt())
    }

    private fun applySelectedStyle(textView: TextView, lineView: View) {
        ViewBackgroundUtils.setTextColor(textView, 0xFF333333.toInt())
        ViewBackgroundUtils.setBackgroundColor(lineView, 0xFF333333.toInt())
    }

    private fun bindCourses(model: CoachDetailModel) {
        val courseList = model.courses
        // isAll stays true when every course fits inline. For example, 5 courses give courseSize 2
        // and isAll false, while 2 courses are both shown and isAll stays true.
        var isAll = true

        if (CollectionUtils.isNotEmpty(courseList)) {
            var courseSize = courseList.size
            if (courseSize > maxSize) {
                isAll = false
            }

            if (!isAll) {
                courseSize = maxSize
            }

            for (i in 0 until courseSize) {
                // 创建课程条目并绑定课程数据
                val itemView = SchoolDetailSelectSignUpCourseItemView.newInstance(view.llCourse)
                view.llCourse.addView(itemView)
                // Copies the coach's isMyCoach flag onto the shared course object before the row
                // presenter reads it.
                courseList[i].myCoach = model.isMyCoach
                // Each row gets its own presenter with the coach id and a fixed source tag. No
                // reference to it is kept.
                SchoolDetailSignUpCoursePresenter(itemView, model.coachId, "coach-homepage-classbutton").bind(courseList[i])

                // 如果全部展示完了课程信息，并且没有陪练信息，隐藏最后一个条目的分割线
                val peilianInfo = model.peilianInfo
                // The divider is hidden only on the last row of an untruncated list when there is
                // no peilianInfo. For example, with 2 courses row 1 loses its line, while a
                // truncated list keeps it because the "see all" row follows.
                if (isAll && peilianInfo == null && i == courseSize - 1) {
                    itemView.line.visibility = View.GONE
                }
            }
        }

        // When isAll is true this adds nothing.
        bindMoreCourses(model, isAll)
    }

    private fun bindIntroduction(model: CoachDetailModel) {
        // 简介信息
        view.tvIntroduceContent.text = model.introduction
        view.tvLookMore.setOnClickListener { CoachIntroduceActivity.start(view.context, model) }
    }

    private fun bindMoreCourses(model: CoachDetailModel, isAll: Boolean) {
        if (!isAll) {
            // 把课程列表交给驾校信息，供查看全部页面使用
            model.jiaxiaoInfo.courses = model.courses
            val moreView = SchoolDetailSelectSignUpMoreView.newInstance(view.llCourse)
            view.llCourse.addView(moreView)
            // The count comes from model.courseCount, not from courseList.size, so it can differ
            // from the number of courses held.
            moreView.tv.text = String.format(Locale.CHINA, "查看全部班型（共%d个）", model.courseCount)
            moreView.view.setOnClickListener {
                // The source tag is set before the list screen opens.
                QueryPriceManager.getInstance().setSource("coach-classlist-button")
                ShowAllActivity.startWithCoach(view.context, model.jiaxiaoInfo, 4, model.coachId, model.name)
            }
        }
    }
}
