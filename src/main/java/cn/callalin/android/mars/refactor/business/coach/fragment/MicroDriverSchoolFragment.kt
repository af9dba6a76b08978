/*
 * Builds a coach's micro driving school page: a basic-info card and three item rows, each driven
 * by its own presenter, plus preview and share buttons. Views must be found first, then the
 * presenters are built from them, then click handlers are attached. Each time the fragment
 * resumes, it loads the coach's basic info and the completion status in the background. The status
 * sets each row's hint and, once all three parts are complete, reports a points event. Preview and
 * share both send the coach id, name and school name, one as URL parameters and the other as a
 * serializable extras object.
 */
package cn.callalin.android.mars.refactor.business.coach.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.utils.WebUtils
import cn.callalin.android.jifen.lib.JifenManager
import cn.callalin.android.jifen.lib.data.JifenEvent
import cn.callalin.android.mars.R
import cn.callalin.android.mars.api.CoachGetInfoIntegrityApi
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.coach.activity.EditCoachBasicInfoActivity
import cn.callalin.android.mars.refactor.business.coach.activity.EditCourseInfoActivity
import cn.callalin.android.mars.refactor.business.coach.activity.EditTrainFieldInfoActivity
import cn.callalin.android.mars.refactor.business.coach.http.CoachApi
import cn.callalin.android.mars.refactor.business.coach.mvp.presenter.MicroDriverSchoolBasicInfoPresenter
import cn.callalin.android.mars.refactor.business.coach.mvp.view.MicroDriverSchoolBasicInfoView
import cn.callalin.android.mars.refactor.business.settings.activity.MyQRCodeActivity
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.SelectTypeItemModel
import cn.callalin.android.mars.refactor.common.presenter.SelectTypeItemPresenter
import cn.callalin.android.mars.refactor.common.view.SelectTypeItemView
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import org.jetbrains.anko.onClick
import java.io.Serializable

/**
 * Each row view has a matching presenter, and all of them are lateinit, so nothing may touch them
 * before onInflated has run.
 */
class MicroDriverSchoolFragment : MarsAsyncLoadFragment() {

    private lateinit var basicInfoView: MicroDriverSchoolBasicInfoView
    private lateinit var fieldInfoView: SelectTypeItemView
    private lateinit var courseInfoView: SelectTypeItemView
    private lateinit var recruitStudentView: SelectTypeItemView
    private lateinit var previewButton: TextView
    private lateinit var spreadButton: TextView

    private lateinit var basicInfoPresenter: MicroDriverSchoolBasicInfoPresenter
    private lateinit var fieldInfoPresenter: SelectTypeItemPresenter
    private lateinit var courseInfoPresenter: SelectTypeItemPresenter
    private lateinit var recruitStudentPresenter: SelectTypeItemPresenter

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_micro_driver_school
    }

    /**
     * The order matters: presenters are built from the views, and listeners are attached to those
     * same views, so initView must run first.
     */
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        initView()
        initPresenters()
        initListeners()
    }

    /**
     * Both loads run on every resume, so returning from an edit screen shows updated info and
     * completion hints without any explicit callback.
     */
    override fun onResume() {
        super.onResume()
        loadBasicInfo()
        loadFinishData()
    }

    private fun initView() {
        // Looks up each child in the fragment's inflated root; the cast fails if the layout id
        // points to a different view type.
        basicInfoView = view?.findViewById<View>(R.id.basic_info) as MicroDriverSchoolBasicInfoView
        fieldInfoView = view?.findViewById<View>(R.id.field_info) as SelectTypeItemView
        courseInfoView = view?.findViewById<View>(R.id.course_info) as SelectTypeItemView
        recruitStudentView = view?.findViewById<View>(R.id.recruit_student_qr_code) as SelectTypeItemView
        previewButton = view?.findViewById<View>(R.id.preview_btn) as TextView
        spreadButton = view?.findViewById<View>(R.id.spread_btn) as TextView
    }

    private fun initPresenters() {
        basicInfoPresenter = MicroDriverSchoolBasicInfoPresenter(basicInfoView)
        fieldInfoPresenter = SelectTypeItemPresenter(fieldInfoView)
        courseInfoPresenter = SelectTypeItemPresenter(courseInfoView)
        recruitStudentPresenter = SelectTypeItemPresenter(recruitStudentView)

        // These contents are only starting values; loadFinishData later overwrites the field and
        // course rows with either the pending text or an empty string.
        fieldInfoPresenter.bindModel(SelectTypeItemModel("训练场信息", "完整"))
        courseInfoPresenter.bindModel(SelectTypeItemModel("班型信息", "完整"))
        // The QR code row has no completion state, so it gets a single-space content and its hint
        // is cleared instead of being updated later.
        recruitStudentPresenter.bindModel(SelectTypeItemModel("我的招生二维码", " "))

        fieldInfoPresenter.hideDividerLine()
        courseInfoPresenter.hideDividerLine()
        recruitStudentPresenter.hideDividerLine()
        recruitStudentPresenter.clearHint()
    }

    private fun initListeners() {
        basicInfoView.onClick {
            EditCoachBasicInfoActivity.launch(context!!)
        }
        fieldInfoView.onClick {
            EditTrainFieldInfoActivity.launch(context!!)
        }
        courseInfoView.onClick {
            EditCourseInfoActivity.launch(context!!)
        }
        recruitStudentView.onClick {
            MyQRCodeActivity.launch(context)
        }
        previewButton.onClick {
            val urlBuilder = CallalinUrlBuilder("share.m.example", "/m.school.example/microschool/index.html")
            urlBuilder.addParam("vpg", "coach")
            // The id is computed once here and reused both as the id parameter and inside the
            // shareData JSON.
            val coachId = "${MarsUserManager.getInstance().user?.coachId}"
            urlBuilder.addParam("id", coachId)
            // shareData is a JSON object with vpg, id, name and schoolName, the same four fields
            // the share button puts into ShareExtraParams.
            urlBuilder.addParam("shareData", String.format("{\"vpg\":\"coach\",\"id\":\"%s\",\"name\":\"%s\",\"schoolName\":\"%s\"}", coachId, MarsUserManager.getInstance().user?.name, MarsUserManager.getInstance().user?.jiaxiaoName))
            urlBuilder.addParam("shareKey", "jiaxiaozhijia-weijiaxiao")
            WebUtils.openUrl(context, urlBuilder.build().toString())
        }
        spreadButton.onClick {
            // Uses the same key string that preview passes as its shareKey parameter, so both
            // buttons are tied to one share configuration.
            ShareManager.getInstance().share(ShareManager.Params("jiaxiaozhijia-weijiaxiao").apply {
                setShareType(ShareType.SHARE_WEBPAGE)
                setExtraParams(ShareExtraParams().apply {
                    vpg = "coach"
                    id = "${MarsUserManager.getInstance().user?.coachId}"
                    name = MarsUserManager.getInstance().user?.name
                    schoolName = MarsUserManager.getInstance().user?.jiaxiaoName

                })
            })
        }
    }

    /**
     * 加载基础信息
     */
    private fun loadBasicInfo() {
        // The first block runs off the main thread. A non-null result is bound to the basic-info
        // card, and an error's message is shown as a toast.
        runInBackgroundWithError(
                { CoachApi().loadCoachBasicInfo() },
                { data ->
                    data?.let { basicInfoPresenter.bindCoachInfo(it) }
                },
                { _, s -> ToastUtils.showToast(s) },
                true,
                false
        )
    }

    /**
     * 加载资料完善状态
     */
    private fun loadFinishData() {
        runInBackgroundWithError(
                { CoachGetInfoIntegrityApi().info },
                { data ->
                    data?.let {
                        // The card receives the base-info flag directly, while the two rows below
                        // turn their flags into text.
                        basicInfoPresenter.setFinishState(it.isHasBaseInfo)
                        // Example: with isHasTrainFieldInfo false the row shows the pending text;
                        // with true its content becomes empty.
                        if (!it.isHasTrainFieldInfo) {
                            fieldInfoPresenter.setContent("待完善")
                        } else {
                            fieldInfoPresenter.setContent("")
                        }
                        if (!it.isHasCourseInfo) {
                            courseInfoPresenter.setContent("待完善")
                        } else {
                            courseInfoPresenter.setContent("")
                        }

                        // 加积分
                        if (it.isHasBaseInfo && it.isHasTrainFieldInfo && it.isHasCourseInfo) {
                            val jifenEvent = JifenEvent().apply { eventName = "wswjxxx" }
                            JifenManager.getInstance().onEvent(jifenEvent)
                        }
                    }
                },
                { _, s -> ToastUtils.showToast(s) }
        )
    }


    /**
     * Implements Serializable so it can be handed to setExtraParams; its four fields match the
     * keys of the preview's shareData JSON.
     */
    private class ShareExtraParams : Serializable {
        var vpg: String? = null
        var id: String? = null
        var name: String? = null
        var schoolName: String? = null
    }

}
