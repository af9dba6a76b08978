/*
 * Fills a titled two-column icon grid of course-booking shortcuts and routes taps on those icons
 * by their visible label text. bind builds the header through a TitlePresenter, marks each item's
 * red dot from HomePageRedDotManager, and keeps one adapter across binds. onItemClick first
 * requires a logged-in user, then opens the screen that matches the tapped label. For the
 * help-a-student-book entry it first asks the server whether a course template exists, then either
 * opens student selection or offers to open template setup.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.ToastUtils
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import app.presenter.BasePresenter2
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.business.home.reddot.HomePageRedDotManager
import cn.callalin.android.mars.coach.business.main.adapter.NewStyleIconAdapter
import cn.callalin.android.mars.coach.business.main.model.BogusGridWithTitleModel
import cn.callalin.android.mars.coach.business.main.mvp.model.TitleModel
import cn.callalin.android.mars.coach.business.main.mvp.view.NewStyleMainIconView
import cn.callalin.android.mars.coach.business.main.timetable.activity.BookingTemplateActivity
import cn.callalin.android.mars.coach.business.main.timetable.activity.FirstBookingStudentListActivity
import cn.callalin.android.mars.coach.business.main.timetable.activity.SelectStudentActivity
import cn.callalin.android.mars.coach.business.main.timetable.activity.TimeTableActivity
import cn.callalin.android.mars.coach.business.main.view.BogusGridWithTitleView
import cn.callalin.android.mars.coach.business.welfare.http.HasCourseTemplateApi
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFor

/**
 *
 * 功能描述:  管理->约课
 */

class ManageRegisterCoursePresenter(view: BogusGridWithTitleView) : BasePresenter2<BogusGridWithTitleView, BogusGridWithTitleModel>(view), AdapterView.OnItemClickListener {

    /**
     * Created on the first bind and reused afterwards; each bind only replaces its data with the
     * model's list.
     */
    var iconAdapter: NewStyleIconAdapter? = null

    override fun bind(model: BogusGridWithTitleModel?) {
        // A null model leaves the view as it was, including any earlier grid contents and click
        // listener.
        if (model == null) {
            return
        }
        val titleModel = TitleModel(model.title, model.subTitle, model.rightText)
        titleModel.isShowNewIcon = model.isShowNewTag
        titleModel.rightTextAction = "http://jiaxiao.nav.callalin.cn/home/book-course-setting"
        // A new TitlePresenter is created on every bind and drives the view's title subview.
        TitlePresenter(view.titleView).bind(titleModel)

        if (iconAdapter == null) {
            iconAdapter = NewStyleIconAdapter()
        }

        // Red-dot flags are recomputed on every bind, keyed by the COACH page and each item's
        // title, so they reflect manager state at bind time; a null list skips this and setData
        // receives null.
        model.modelList?.forEach {
            it.isShowRedDot = HomePageRedDotManager.hasDot(HomePageRedDotManager.PAGE.COACH,it.title)
        }

        iconAdapter!!.setData(model.modelList)
        view.bogusGridView.numColumns = 2
        view.bogusGridView.horizontalSpacing = DensityUtils.dip2px(25f)
        view.bogusGridView.adapter = iconAdapter
        // The presenter itself handles taps on grid items.
        view.bogusGridView.onItemClickListener = this
    }


    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // When nobody is logged in, the tap only starts login and is dropped, so the user taps
        // again afterwards.
        if (!MarsUserManager.getInstance().isLoggedIn) {
            MarsUserManager.getInstance().login()
            return
        }
        // The cast relies on the adapter producing NewStyleMainIconView items; dispatch compares
        // the label text, so a label that matches none of these strings makes the tap do nothing.
        val iconView = view as NewStyleMainIconView
        when (iconView.title.text.toString()) {
            "我的课表" -> {
                TimeTableActivity.start(iconView.context)
                MarsUtils.onEvent("首页-我的课表")
            }
            "约课确认" -> {
                FirstBookingStudentListActivity.start(iconView.context, false)
                MarsUtils.onEvent("首页-约课确认")
            }
            "帮学员约课" -> {
                // The first lambda fetches whether a template exists, the second handles the
                // result, and the third shows a failure message as a toast; the progress text
                // shown while waiting is the last argument.
                runWithErrorCallbackFor(this, {
                    HasCourseTemplateApi().data
                }, { model ->
                    if (model.isHasTemplate) {
                        SelectStudentActivity.start((view as NewStyleMainIconView).context, 0, 1, false, null, null, null, false, null)
                        MarsUtils.onEvent("首页-帮学员约课")
                    } else {
                        // The dialog and the template screen both use the current activity from
                        // CallalinConfig rather than the tapped view's context.
                        AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                                .setTitle("温馨提示")
                                .setMessage("您还没有设置课程模板呢，无法帮学员约课，请先设置课程模板")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("去设置") { _, _ ->
                                    BookingTemplateActivity.start(CallalinConfig.getCurrentActivity())
                                }
                                .show()
                    }
                }, { _, msg ->
                    ToastUtils.showToast(msg)
                }, true, false, "正在获取模板信息...")
            }
            "约车邀请" -> {
                // Passes the negated isChewangCoach flag and the current user's coach id, phone
                // and name to the invite page.
                H5PageLauncher.launchInviteStudents(iconView.context, !MarsUserManager.getInstance().marsUser?.isChewangCoach!!, MarsUserManager.getInstance().marsUser?.coachId, MarsUserManager.getInstance().marsUser?.phone, MarsUserManager.getInstance().marsUser?.name, "约课邀请")
                MarsUtils.onEvent("首页-邀请约课")
            }
        }

    }

}
