/*
 * Binds a coach detail model into a tabbed view with a course panel and an introduction panel,
 * using selectable tab views and logging an analytics event on clicks. The course panel counts as
 * filled when there are courses or when peilianInfo marks the coach with isIsPeilian. In that
 * case, bindCourses adds up to maxSize course rows, then a peilian row, then a "see all" row when
 * courses were truncated. Both panels fall back to placeholders when empty, and the course panel
 * is shown first.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils

import app.presenter.BasePresenter2

import android.view.View

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachIntroduceActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.ShowAllActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailPeilianItemView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailTabView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.DetailCourseItemView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.SchoolDetailSelectSignUpMoreView
import cn.callalin.android.mars.common.util.MarsUtils

import java.util.Locale

class CoachDetailTabPresenter(view: CoachDetailTabView) : BasePresenter2<CoachDetailTabView, CoachDetailModel>(view) {
    /**
     * Cap on inline course rows. Longer lists end with a "see all" row.
     */
    private val maxSize = 2

    /** 根据点击事件对课程部分和简介部分进行显示与隐藏  */
    private var courseSection: View = view.llCourse
    /**
     * The tab listeners read these fields at click time, so they toggle whichever view bind
     * stored, real or placeholder.
     */
    private var introSection: View = view.llIntro

    override fun bind(model: CoachDetailModel?) {
        if (model == null) {
            return
        }

        val peilianInfo = model.peilianInfo
        // The placeholder is used only when both are missing. For example, no courses but
        // isIsPeilian true still calls bindCourses, which then adds only the peilian row.
        if (CollectionUtils.isEmpty(model.courses) && (peilianInfo == null || !peilianInfo.isIsPeilian)) {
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

        // 更改选项状态
        view.tabSignUp.line.setNeedAnim(false)
        view.tabSignUp.isSelected = true
        view.tabSignUp.line.setNeedAnim(true)

        // 绑定点击事件
        view.tabSignUp.setOnClickListener {
            // The event is logged on every click, even when this tab is already selected.
            MarsUtils.onEvent("班型tab-教练详情页");
            view.tabSignUp.isSelected = true
            view.tabIntro.isSelected = false
            introSection.visibility = View.GONE
            courseSection.visibility = View.VISIBLE
        }
        view.tabIntro.setOnClickListener {
            MarsUtils.onEvent("简介tab-教练详情页");
            view.tabSignUp.isSelected = false
            view.tabIntro.isSelected = true
            courseSection.visibility = View.GONE
            introSection.visibility = View.VISIBLE
        }
    }

    private fun bindCourses(model: CoachDetailModel) {
        val courseList = model.courses
        var isAll = true

        if (CollectionUtils.isNotEmpty(courseList)) {
            // The coach name is written onto every course, including those past the cap that get
            // no row here.
            courseList.forEach { it.jiaXiaoOrCoachName = model.name }
            var courseSize = courseList.size
            if (courseSize > maxSize) {
                isAll = false
            }

            if (!isAll) {
                courseSize = maxSize
            }

            // Same capped loop as the course rows above, but dividers are never hidden in this
            // presenter.
            for (i in 0..courseSize - 1) {
                // 创建课程条目并绑定课程数据
                val itemView = DetailCourseItemView.newInstance(view.llCourse)
                view.llCourse.addView(itemView)
                courseList[i].myCoach = model.isMyCoach
                DetailCoursePresenter(itemView, model.coachId, "coach-homepage-classbutton").bind(courseList[i])
            }
        }

        val peilianInfo = model.peilianInfo
        // The peilian row comes after the course rows and before any "see all" row, because
        // bindMoreCourses runs last.
        if (peilianInfo != null && peilianInfo.isIsPeilian) {
            //说明有陪练
            val itemView = CoachDetailPeilianItemView.newInstance(view.llCourse)
            view.llCourse.addView(itemView)
            val peilianPresenter = CoachDetailPeilianPresenter(itemView, model.coachId)
            // Coach name, phone list and isMyCoach are copied onto peilianInfo before its
            // presenter binds it.
            peilianInfo.coachName = model.name
            peilianInfo.phoneList = model.phoneList
            peilianInfo.isMyCoach = model.isMyCoach
            peilianPresenter.bind(peilianInfo)
        }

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
            // Uses model.courseCount as the shown total rather than the list size.
            moreView.tv.text = String.format(Locale.CHINA, "查看全部班型（共%d个）", model.courseCount)
            moreView.view.setOnClickListener {
                ShowAllActivity.startWithCoach(view.context, model.jiaxiaoInfo, 4, model.coachId, model.name)
                // The event is logged after the start call returns.
                MarsUtils.onEvent("查看全部-班型-教练详情页");
            }
        }
    }
}
