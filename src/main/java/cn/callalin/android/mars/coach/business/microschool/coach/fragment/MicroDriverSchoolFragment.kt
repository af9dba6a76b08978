/*
 * Shows a coach's micro driving school page: a basic-info card, rows for training field, class
 * types and recruitment QR code that each open their own screen, and buttons to preview or share
 * the school page. onInflated looks up the views, wraps each in a presenter with fixed labels,
 * then attaches click handlers, in that order because later steps use the lateinit fields set by
 * earlier ones. onResume then fetches basic info and completeness flags on every resume, so
 * changes made in the launched screens show on return. The completeness flags switch each row's
 * content text and can post a points event.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.fragment

import cn.callalin.android.mars.R

import util.H5Launcher
import cn.callalin.android.core.utils.ToastUtils
import jifen.EventBus
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.jifen.lib.data.JifenEvent
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCoachBasicInfoActivity
import cn.callalin.android.mars.coach.business.microschool.coach.classtype.ClassTypeActivity
import cn.callalin.android.mars.coach.business.microschool.coach.http.CoachApi
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.CoachBasicInfoModel
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.MicroDriverSchoolBasicInfoPresenter
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.MicroDriverSchoolBasicInfoView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.trainfield.TrainFieldInfoActivity
import cn.callalin.android.mars.coach.business.my.settings.activity.MyQRCodeActivity
import cn.callalin.android.mars.coach.common.model.SelectTypeItemModel
import cn.callalin.android.mars.coach.common.presenter.SelectTypeItemPresenter
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.view.SelectTypeItemView
import cn.callalin.android.mars.common.api.CoachGetInfoIntegrityApi
import cn.callalin.android.mars.common.api.pojo.CoachGetInfoIntegrity
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import org.jetbrains.anko.onClick
import java.io.Serializable

class MicroDriverSchoolFragment : MarsNoneLoadFragment() {

    /**
     * Set by initView; any access before onInflated throws because these are lateinit.
     */
    private lateinit var basicInfoView: MicroDriverSchoolBasicInfoView
    private lateinit var fieldInfoView: SelectTypeItemView
    private lateinit var courseInfoView: SelectTypeItemView
    private lateinit var recruitStudentView: SelectTypeItemView
    private lateinit var previewButton: TextView
    private lateinit var spreadButton: TextView

    /**
     * Each presenter drives exactly one of the views above and is created in initPresenters after
     * the views exist.
     */
    private lateinit var basicInfoPresenter : MicroDriverSchoolBasicInfoPresenter
    private lateinit var fieldInfoPresenter : SelectTypeItemPresenter
    private lateinit var courseInfoPresenter : SelectTypeItemPresenter
    private lateinit var recruitStudentPresenter : SelectTypeItemPresenter

    /**
     * Each handler needs the fragment attached, since context!! throws if the context is null.
     */
    private fun bindClickListeners() {
        basicInfoView.onClick {
            EditCoachBasicInfoActivity.launch(context!!)
        }
        fieldInfoView.onClick {
            TrainFieldInfoActivity.start(context!!)
        }
        courseInfoView.onClick {
            ClassTypeActivity.start(context!!)
        }
        recruitStudentView.onClick {
            MyQRCodeActivity.launch(context)
        }
        // Opens the preview page, passing the coach's share data as query parameters
        previewButton.onClick {
            // The preview link carries four query parameters: vpg, id, shareData and shareKey.
            val uriBuilder = Uri.parse("https://share-m.example/m.example/weijiaxiao/index.html").buildUpon()
            uriBuilder.appendQueryParameter("vpg", "coach")
            // The string template turns a missing user or coachId into the literal text "null"
            // rather than an empty id.
            val coachId = "${MarsUserManager.getInstance().marsUser?.coachId}"
            uriBuilder.appendQueryParameter("id", coachId)
            // shareData is a hand-built JSON object with the same fields that ShareExtraParams
            // carries for the share button; a null name or school name is written as "null" inside
            // the quotes.
            uriBuilder.appendQueryParameter("shareData",
                String.format("{\"vpg\":\"coach\",\"id\":\"%s\",\"name\":\"%s\",\"schoolName\":\"%s\"}",
                    coachId,
                    MarsUserManager.getInstance().marsUser?.name,
                    MarsUserManager.getInstance().marsUser?.jiaxiaoName))

            // Uses the same share key as the share button, so both paths refer to the same share
            // configuration.
            uriBuilder.appendQueryParameter("shareKey","jiaxiaozhijia-weijiaxiao")
            H5Launcher.open(context, uriBuilder.toString())
        }
        spreadButton.onClick{
            // Fills the same vpg, id, name and schoolName values that the preview button puts into
            // shareData.
            var shareExtraParams = ShareExtraParams()
            shareExtraParams.vpg = "coach"
            shareExtraParams.id = "${MarsUserManager.getInstance().marsUser?.coachId}"
            shareExtraParams.name = MarsUserManager.getInstance().marsUser?.name
            shareExtraParams.schoolName = MarsUserManager.getInstance().marsUser?.jiaxiaoName
            var shareParameters = ShareManager.Params("jiaxiaozhijia-weijiaxiao")
            shareParameters.setShareType(ShareType.SHARE_WEBPAGE)
            // The Serializable ShareExtraParams object is handed over as the extra parameters for
            // a web page share.
            shareParameters.setExtraParameterJson(shareExtraParams)
            ShareManager.getInstance().share(shareParameters)
        }
    }

    /**
     * Depends on initView having run, because each presenter takes its view in the constructor.
     */
    private fun initPresenters() {
        basicInfoPresenter = MicroDriverSchoolBasicInfoPresenter(basicInfoView)
        fieldInfoPresenter = SelectTypeItemPresenter(fieldInfoView)
        courseInfoPresenter = SelectTypeItemPresenter(courseInfoView)
        recruitStudentPresenter = SelectTypeItemPresenter(recruitStudentView)
        // These second values are initial content only; loadFinishData replaces the field and
        // course content with either the pending label or an empty string.
        fieldInfoPresenter?.bind(SelectTypeItemModel("训练场信息", "完整"))
        courseInfoPresenter?.bind(SelectTypeItemModel("班型信息", "完整"))
        // The recruitment row starts with a single space as content and is never updated by
        // loadFinishData.
        recruitStudentPresenter?.bind(SelectTypeItemModel("我的招生二维码", " "))
        fieldInfoPresenter?.hideDividerLine()
        courseInfoPresenter?.hideDividerLine()
        recruitStudentPresenter?.hideDividerLine()
        // Only the recruitment row has its hint cleared.
        recruitStudentPresenter.clearHint()
    }

    /**
     * The casts throw if the layout lacks an id or the view has a different type, so the layout
     * must match these ids and classes.
     */
    private fun initView() {
        basicInfoView = view?.findViewById<View>(R.id.basic_info_view) as MicroDriverSchoolBasicInfoView
        fieldInfoView = view?.findViewById<View>(R.id.field_info_view) as SelectTypeItemView
        courseInfoView = view?.findViewById<View>(R.id.course_info_view) as SelectTypeItemView
        recruitStudentView = view?.findViewById<View>(R.id.recruit_student_view) as SelectTypeItemView
        previewButton = view?.findViewById<View>(R.id.previewBt) as TextView
        spreadButton = view?.findViewById<View>(R.id.spreadBt) as TextView
    }

    /**
     * The two trailing flags are passed unchanged to runWithErrorCallbackFragment; on error the
     * message is shown as a toast.
     */
    private fun loadBasicInfo() {
        runWithErrorCallbackFragment<CoachBasicInfoModel?>(
            { CoachApi().getAdminCoachBasicInfo() },
            {
                // A null result leaves the card showing whatever it showed before.
                if (it != null) basicInfoPresenter.bind(it)
            },
            { code, msg -> ToastUtils.showToast(msg) },
            true,
            false
        )
    }

    /**
     * Unlike loadBasicInfo, this call passes no trailing flags, so the helper's defaults apply.
     */
    private fun loadFinishData() {
        runWithErrorCallbackFragment<CoachGetInfoIntegrity?>(
                { CoachGetInfoIntegrityApi().request() },
                {
                    if (it != null) {
                        // The card counts as finished only when both base info and image are
                        // present; for example, base info without an image shows it as unfinished.
                        basicInfoPresenter.showFinishState(it.isHasBaseInfo && it.isHasImage)
                        // Each row shows the pending label when its flag is false and an empty
                        // string when true.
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

                        // All sections complete: report the points event
                        if (it.isHasBaseInfo && it.isHasTrainFieldInfo && it.isHasCourseInfo) {
                            var jifenEvent = JifenEvent()
                            jifenEvent.eventName = "wswjxxx"
                            EventBus.getInstance().postEvent(jifenEvent)
                        }
                    }
                },
                { code, msg -> ToastUtils.showToast(msg) }
        )
    }

    /**
     * Both requests start together, so their callbacks can arrive in either order.
     */
    override fun onResume() {
        super.onResume()
        loadBasicInfo()
        loadFinishData()
    }

    /**
     * Runs the setup steps once the layout is inflated; they must run in this order, as explained
     * above.
     */
    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        initView()
        initPresenters()
        bindClickListeners()
    }

    override fun getContentLayout(): Int = R.layout.mars__fragment_micro_driver_school

    /**
     * Holds the share-button fields; Serializable so it can be passed as the extra parameter
     * object to ShareManager.
     */
    private class ShareExtraParams : Serializable {
        var vpg: String? = null
        var id: String? = null
        var name: String? = null
        var schoolName: String? = null
    }
}
