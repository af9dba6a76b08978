/*
 * Shows a titled two-column grid of icon tiles and turns tile taps into booking-related
 * navigation. bind hands the model to showGrid. showGrid renders the title through a
 * TitlePresenter, fills a reused NewStyleIconAdapter and registers the presenter itself as the
 * grid's click listener. onItemClick first requires a logged-in user, then picks the action from
 * the tapped tile's visible title text. One tile runs a background template check, then either
 * opens student selection or offers template setup.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.mars.refactor.H5PageLauncher
import cn.callalin.android.mars.refactor.business.explore.adapter.NewStyleIconAdapter
import cn.callalin.android.mars.refactor.business.explore.model.BogusGridWithTitleModel
import cn.callalin.android.mars.refactor.business.explore.mvp.model.TitleModel
import cn.callalin.android.mars.refactor.business.explore.mvp.view.NewStyleMainIconView
import cn.callalin.android.mars.refactor.business.explore.view.BogusGridWithTitleView
import cn.callalin.android.mars.refactor.business.reservation.activity.BookingTemplateActivity
import cn.callalin.android.mars.refactor.business.reservation.activity.FirstBookingStudentListActivity
import cn.callalin.android.mars.refactor.business.reservation.activity.ReserveTrainingActivity
import cn.callalin.android.mars.refactor.business.reservation.activity.SelectStudentActivity
import cn.callalin.android.mars.refactor.business.welfare.http.HasCourseTemplateApi
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

class ManageRegisterCoursePresenter : BasePresenter<BogusGridWithTitleView, BogusGridWithTitleModel>,
    AdapterView.OnItemClickListener {
    /**
     * Created on the first showGrid and kept afterwards, so later binds only swap the adapter's
     * data instead of building a new adapter.
     */
    private var adapter: NewStyleIconAdapter? = null

    constructor(view: BogusGridWithTitleView) : super(view)

    override fun bind(model: BogusGridWithTitleModel?) {
        showGrid(model)
    }

    fun showGrid(model: BogusGridWithTitleModel?) {
        // A null model leaves the title and grid exactly as the previous bind left them.
        if (model == null) {
            return
        }
        // The title, subtitle, right text and new-tag flag are copied from the grid model into a
        // separate TitleModel for the title sub-view.
        val bogusGridTitleModel = TitleModel(model.title, model.subTitle, model.rightText)
        bogusGridTitleModel.isShowNewIcon = model.isShowNewTag
        TitlePresenter(view.titleView).renderTitle(bogusGridTitleModel)
        if (adapter == null) {
            adapter = NewStyleIconAdapter()
        }
        adapter!!.setData(model.modelList)

        // Two columns with 25 dp horizontal spacing, converted to pixels for the current screen
        // density.
        view.bogusGridView.numColumns = 2
        view.bogusGridView.horizontalSpacing = DisplayUtils.dip2px(25f)
        view.bogusGridView.adapter = adapter
        // Registering this presenter sends every tile tap to onItemClick below.
        view.bogusGridView.onItemClickListener = this
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val userManager = MarsUserManager.getInstance()
        // A logged-out tap only starts login; the tapped action is not remembered or run after
        // login.
        if (!userManager.isLoggedIn) {
            MarsUserManager.getInstance().login()
        } else {
            // The cast assumes every grid cell view is a NewStyleMainIconView and shadows the
            // parameter. The action is chosen by the shown title text, not by position, so a title
            // that matches none of the branches does nothing.
            val view = view as NewStyleMainIconView
            when (view.title.text.toString()) {
                "我的约课" -> {
                    ReserveTrainingActivity.launch(view.context)
                    MarsUtils.onEvent("首页-我的约课")
                }
                "约课确认" -> {
                    FirstBookingStudentListActivity.launchExpired(view.context, false)
                    MarsUtils.onEvent("首页-约课确认")
                }
                "约车邀请" -> {
                    // The first argument is the negation of the user's isChewangCoach value,
                    // followed by the user's coachId, phone and name.
                    H5PageLauncher.launchInviteStudents(
                        view.context, !MarsUserManager.getInstance().user?.isChewangCoach!!,
                        MarsUserManager.getInstance().user?.coachId,
                        MarsUserManager.getInstance().user?.phone,
                        MarsUserManager.getInstance().user?.name, "约课邀请")
                    MarsUtils.onEvent("首页-邀请约课")
                }
                "帮学员约课" -> {
                    // The template lookup goes through runInBackgroundWithError with this
                    // presenter as the first argument. The success lambda branches on
                    // isHasTemplate, and any error is shown as a toast of its message.
                    runInBackgroundWithError(
                        this,
                        {
                            HasCourseTemplateApi().fetchHasCourseTemplate()
                        },
                        success = {
                            if (it.isHasTemplate) {
                                SelectStudentActivity.start(view.context, 0, 1, false,
                                    null, null, null, false)
                                MarsUtils.onEvent("首页-帮学员约课")
                            } else {
                                // Without a template, a dialog offers to open template setup. It
                                // is built on CallalinConfig's current activity, not on the tile's
                                // context.
                                AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("您还没有设置课程模板呢，无法帮学员约课，请先设置课程模板")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("去设置") { _, _ ->
                                        BookingTemplateActivity.launch(CallalinConfig.getCurrentActivity())
                                    }
                                    .show()
                            }
                        },
                        errorHandler = { _, errorMsg ->
                            ToastUtils.showToast(errorMsg)
                        },
                        canCancel = true,
                        showLoadingDialog = false,
                        loadingMessage = "正在获取模板信息..."
                    )
                }
            }
        }
    }
}
