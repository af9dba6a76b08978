/*
 * Shows the school's display-info screen. It offers a completion form while the school is
 * unverified, and three settings rows (class types, training fields, exam fields) plus a preview
 * link. onInflated finds the views, wraps them in presenters with placeholder rows and attaches
 * click handlers. Each resume then triggers initData, which fetches the school info in the
 * background. The result toggles the form, sets the host activity title and fills the row counts.
 * The lateinit views and presenters are shared state that initData assumes onInflated has already
 * set.
 */
package cn.callalin.android.mars.school.business.me.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.coach.classtype.ClassTypeActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailActivity
import cn.callalin.android.mars.coach.common.model.SelectTypeItemModel
import cn.callalin.android.mars.coach.common.presenter.SelectTypeItemPresenter
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.view.SelectTypeItemView
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.school.business.me.activity.ExamFieldListActivity
import cn.callalin.android.mars.school.business.me.activity.SchoolInfoManageActivity
import cn.callalin.android.mars.school.business.me.activity.TrainFieldListActivity
import cn.callalin.android.mars.school.business.me.mvp.presenter.InfoManageContainerPresenter
import cn.callalin.android.mars.school.business.me.mvp.view.InfoManageContainerView
import cn.callalin.android.mars.school.business.verify.http.JiaXiaoInfoApi
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment

import ui.ViewClickBinder

/**
 * 展示信息管理fragment
 * 兼容两个流程：1、展示信息未完善流程；2、展示信息已完善，查看展示信息
 */
class SchoolInfoManageFragment : MarsNoneLoadFragment() {
    /**
     * Views are assigned in initView; being lateinit, they must be set before initPresenters,
     * bindClickListeners or initData touch them.
     */
    private lateinit var infoManageContainer: InfoManageContainerView
    private lateinit var classSetting: SelectTypeItemView
    private lateinit var trainingFieldSetting: SelectTypeItemView
    private lateinit var examFieldSetting: SelectTypeItemView
    private lateinit var preViewSchoolDetail: TextView

    /**
     * Each presenter wraps one view above; initPresenters creates them and initData later pushes
     * the fetched data into them.
     */
    private lateinit var containerManageContainerPresenter: InfoManageContainerPresenter
    private lateinit var classSettingPresenter: SelectTypeItemPresenter
    private lateinit var trainingFieldSettingPresenter: SelectTypeItemPresenter
    private lateinit var examFieldSettingPresenter: SelectTypeItemPresenter

    /**
     * Each settings row opens its own list screen. The preview text opens the school detail page
     * with the cached user's jiaxiaoId turned into a string, and does nothing when no user is
     * cached.
     */
    private fun bindClickListeners() {
        ViewClickBinder.onClick(classSetting) {
            // 进入班型设置
            ClassTypeActivity.start(context!!)
        }
        ViewClickBinder.onClick(trainingFieldSetting) {
            // 进入训练场设置
            TrainFieldListActivity.start(context!!)
        }
        ViewClickBinder.onClick(examFieldSetting) {
            // 进入考场设置
            ExamFieldListActivity.start(context!!)
        }
        ViewClickBinder.onClick(preViewSchoolDetail) {
            // 直接跳转到驾校微官网
            MarsUserManager.getInstance().marsUser?.let {
                val jiaxiaoId = it.jiaxiaoId.toString()
                SchoolDetailActivity.launch(context, jiaxiaoId)
            }
        }
    }

    /**
     * Rows start with a fixed title and the unset hint, so they read as unset until initData
     * supplies counts.
     */
    private fun initPresenters() {
        containerManageContainerPresenter = InfoManageContainerPresenter(infoManageContainer)

        classSettingPresenter = SelectTypeItemPresenter(classSetting)
        trainingFieldSettingPresenter = SelectTypeItemPresenter(trainingFieldSetting)
        examFieldSettingPresenter = SelectTypeItemPresenter(examFieldSetting)

        classSettingPresenter.bind(SelectTypeItemModel().apply {
            title = "班型设置"
            hint = "未设置"
        })
        trainingFieldSettingPresenter.bind(SelectTypeItemModel().apply {
            title = "训练场设置"
            hint = "未设置"
        })
        examFieldSettingPresenter.bind(SelectTypeItemModel().apply {
            title = "考场设置"
            hint = "未设置"
        })
    }

    /**
     * Nothing is fetched when logged out. The info request runs in the first lambda and the result
     * is handled in the second; a null result leaves the screen as initPresenters left it.
     */
    private fun initData() {
        if (!MarsUserManager.getInstance().isLoggedIn()) return
        runInBackgroundFragment({ JiaXiaoInfoApi().jiaxiaoInfo }, { jiaXiaoInfoModel ->
            jiaXiaoInfoModel?.also {
                val currentActivity = CallalinConfig.getCurrentActivity()
                // 设置界面显隐
                infoManageContainer.visibility = if (it.isVerified) {
                    if (currentActivity is SchoolInfoManageActivity) {
                        currentActivity.setTitle("展示信息")
                    }
                    View.GONE
                } else {
                    if (currentActivity is SchoolInfoManageActivity) {
                        currentActivity.setTitle("完善信息")
                    }
                    containerManageContainerPresenter.bind(it)
                    View.VISIBLE
                }

                // 设置其它条目显示内容
                val courseNumber = if (it.courseNumber > 0) it.courseNumber.toString() else null
                // Counts of zero or less become null so the row keeps its unset state; for
                // example, courseNumber 3 shows "3" and 0 passes null.
                classSettingPresenter.setContent(courseNumber)
                val trainFieldNumber = if (it.trainFieldNumber > 0) it.trainFieldNumber.toString() else null
                trainingFieldSettingPresenter.setContent(trainFieldNumber)
                val examFieldNumber = if (it.examFieldNumber > 0) it.examFieldNumber.toString() else null
                examFieldSettingPresenter.setContent(examFieldNumber)
            }
        }, true, false)
    }

    private fun initView() {
        infoManageContainer = view?.findViewById<View>(R.id.info_manage_container) as InfoManageContainerView
        classSetting = view?.findViewById<View>(R.id.class_setting) as SelectTypeItemView
        trainingFieldSetting = view?.findViewById<View>(R.id.training_field_setting) as SelectTypeItemView
        examFieldSetting = view?.findViewById<View>(R.id.exam_field_setting) as SelectTypeItemView
        preViewSchoolDetail = view?.findViewById<View>(R.id.preview_school_detail) as TextView
    }

    /**
     * lazyLoad is requested on every resume rather than once, so counts changed in the screens
     * opened above can be reread when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        lazyLoad()
    }

    /**
     * initData is the work done when the base fragment starts loading.
     */
    override fun onStartLoading() {
        initData()
    }

    /**
     * Order matters: the views must be found before presenters wrap them and before listeners
     * attach to them.
     */
    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        initView()
        initPresenters()
        bindClickListeners()
    }

    override fun getContentLayout(): Int {
        return R.layout.school_info_manage_fragment
    }
}
