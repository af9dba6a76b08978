/*
 * Loads a booking template, shows it in one course container and two address sections, and sends
 * edits back through UpdateTemplateApi. request fetches the model with GetTemplateApi, and
 * onDataLoaded passes a non-null result to the four presenters. onContentViewCreated must find the
 * views and build the presenters before any data arrives, because most later calls dereference
 * them with !!. The loaded flag is the shared state that lets submit run. After a successful save
 * the activity finishes, and a share prompt follows if the course list was edited.
 */
package cn.callalin.android.mars.coach.business.main.timetable.fragment

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import java.net.URLEncoder

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.timetable.http.GetTemplateApi
import cn.callalin.android.mars.coach.business.main.timetable.http.UpdateTemplateApi
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingAddressModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingTimeListModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TemplateModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter.BookingAddressItemPresenter
import cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter.BookingContainerPresenter
import cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter.BookingSettingPresenter
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingAddressItemView
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingContainerView
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingSettingView
import cn.callalin.android.mars.coach.business.main.timetable.utils.DataUtils
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.core.util.SoftInputUtils
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType

import target.ShareTarget
import sharecallback.ShareCallback2
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResources

/**
 * Implements the settings presenter's status listener, so the open/closed toggle in the settings
 * view arrives through onChange.
 */
class BookingTemplateFragment : MarsAsyncLoadFragment<TemplateModel>(), BookingSettingPresenter.OnReserveCourseStatusChangeListener {

    /**
     * All presenters stay null until initPresenters runs; methods that use !! on them throw if
     * called earlier.
     */
    private var containerPresenter: BookingContainerPresenter? = null
    /**
     * Kemu2 and kemu3 use the same presenter class, bound to different address fields in
     * onDataLoaded.
     */
    private var kemu2AddressPresenter: BookingAddressItemPresenter? = null
    private var kemu3AddressPresenter: BookingAddressItemPresenter? = null
    private var settingPresenter: BookingSettingPresenter? = null

    private var containerView: BookingContainerView? = null
    private var kemu2AddressView: BookingAddressItemView? = null
    private var kemu3AddressView: BookingAddressItemView? = null
    private var settingView: BookingSettingView? = null
    private var tipsView: TextView? = null

    /**
     * Set true only when onDataLoaded receives a non-null template and cleared by onLoadError;
     * submit does nothing while it is false.
     */
    private var loaded = false

    /**
     * Must follow initView because each presenter is given a view found there; a missing
     * setting_view makes settingView!! throw.
     */
    private fun initPresenters() {
        containerPresenter = BookingContainerPresenter(containerView)
        kemu2AddressPresenter = BookingAddressItemPresenter(kemu2AddressView)
        kemu3AddressPresenter = BookingAddressItemPresenter(kemu3AddressView)
        settingPresenter = BookingSettingPresenter(settingView!!).apply {
            listener = this@BookingTemplateFragment
        }
    }

    /**
     * The nullable casts turn a missing id into null rather than a cast failure, but a view of the
     * wrong type still throws ClassCastException.
     */
    private fun initView() {
        tipsView = findViewById(R.id.tips_view) as TextView?
        containerView = findViewById(R.id.container_view) as BookingContainerView?
        kemu2AddressView = findViewById(R.id.kemu2_address_view) as BookingAddressItemView?
        kemu3AddressView = findViewById(R.id.kemu3_address_view) as BookingAddressItemView?
        settingView = findViewById(R.id.setting_view) as BookingSettingView?
    }

    fun submit() {
        if (!loaded)
            return
        // The checks run in order (course container, kemu2 address, kemu3 address, settings), and
        // the first failure stops the save.
        if (!containerPresenter!!.validateSubmit(false))
            return
        if (!kemu2AddressPresenter!!.validateAddress())
            return
        if (!kemu3AddressPresenter!!.validateAddress())
            return
        if (!settingPresenter!!.checkInput())
            return

        runWithErrorCallbackFragment({
            UpdateTemplateApi().updateTemplate(
                    UpdateTemplateApi.UpdateTemplatePostData().apply {
                        // The course list is sent as a JSON string, and each numeric setting goes
                        // as text, so a getBookingBefore() of 2 is sent as "2".
                        this.template = JsonUtils.getInstance().toJson(containerPresenter!!.courseList)
                        this.kemu2Address = kemu2AddressPresenter!!.getAddress()
                        this.kemu3Address = kemu3AddressPresenter!!.getAddress()
                        this.bookingCourseAheadTime = settingPresenter!!.getBookingBefore().toString()
                        this.dayMaxCourseNum = settingPresenter!!.getMaxSubject().toString()
                        this.sevenDayMaxCourseNum = settingPresenter!!.getMaxSubjectOneWeek().toString()
                        this.cancelBookingCourseAheadTime = settingPresenter!!.getCancelBefore().toString()
                        this.subject2ClassHour = settingPresenter!!.getKe2ClassHour().toString()
                        this.subject3ClassHour = settingPresenter!!.getKe3ClassHour().toString()
                        this.classTime = settingPresenter!!.getClassHour().toString()
                    }
            )
        }, {
            // On success the keyboard is hidden and the activity finished before the share prompt
            // is scheduled.
            MarsUtils.onEvent("约车模板设置-保存")
            SoftInputUtils.hideSoftInput(containerView)
            activity!!.finish()
            postShareDialog()
        }, { _, message -> ToastUtils.showToast(message) }, true, false, "提交中...")
    }

    // Sharing is only offered when the course list was edited.
    private fun postShareDialog() {
        if (containerPresenter!!.isEdited.not())
            return
        // The prompt appears 700 ms later, through a Runnable posted with ToastUtils.postDelayed.
        ToastUtils.postDelayed(object : Runnable {
            override fun run() {
                showShareDialog()
            }
        }, 700)
    }

    private fun showShareDialog() {
        // Built on CallalinConfig.getCurrentActivity() instead of this fragment's activity, which
        // was finished just before.
        val dialog = Dialog(CallalinConfig.getCurrentActivity(), R.style.msc_alert_dialog)
        val dialogContentView = View.inflate(CallalinConfig.getCurrentActivity(), R.layout.mars__view_course_change, null)
        dialogContentView.findViewById<View>(R.id.iv_dismiss).setOnClickListener {
            dialog.dismiss()
        }
        // Share runs first, then the dialog closes; the dismiss icon only closes it.
        dialogContentView.findViewById<View>(R.id.tv_share).setOnClickListener {
            doShare()
            dialog.dismiss()
        }
        dialog.setContentView(dialogContentView)
        dialog.show()
        MarsUtils.onEvent("约课设置-课程修改弹窗呼出")
    }

    private fun doShare() {
        MarsUtils.onEvent("约课设置-立即分享-课程修改弹窗")
        val marsUser = MarsUserManager.getInstance().marsUser
        // Without a current user the share is dropped and only a toast is shown.
        if (marsUser == null) {
            ToastUtils.showToast("获取教练信息失败，请稍后再试。")
            return
        }
        val params = ShareManager.Params()
        params.setShareType(ShareType.SHARE_WEBPAGE)
        params.setShareTitle(String.format("我是%s教练，大家快来向我约课！", marsUser.name))
        params.setShareUrl(buildShareUrl(marsUser))
        params.setShareResource(ShareResources.fromUrl("http://short.example/share-image"))
        params.setShareContent("名额有限，先到先得，在线预约课程，学车方便更快捷！")
        // Both callbacks only log analytics events: onShare adds the channel string, and
        // onShareSuccess adds the platform name or "other" when the platform is null.
        ShareManager.getInstance().shareWithCallback(params, object : ShareCallback2() {
            override fun onShare(params: ShareManager.Params) {
                MarsUtils.onEvent("约课设置-分享-课程修改弹窗-" + params.shareChannel.channelString)
            }

            override fun onShareSuccess(platform: ShareTarget?) {
                MarsUtils.onEvent("约课设置-分享成功-课程修改弹窗-" + (platform?.name ?: "other"))
            }
        })
    }

    /**
     * coachId is inserted as is, while phone and name are URL-encoded; a name "A B" becomes "A+B"
     * because URLEncoder encodes spaces as plus signs.
     */
    private fun buildShareUrl(user: MarsUser): String {
        return "https://share.example/make-booking?" +
                "coachId=${user.coachId}" +
                "&phone=${encodeQueryValue(user.phone)}" +
                "&coachName=${encodeQueryValue(user.name)}" +
                "&_from=yueke_share"
    }

    /**
     * A null value is turned into the text "null" before encoding.
     */
    private fun encodeQueryValue(value: Any?): String {
        return URLEncoder.encode(value.toString(), "UTF-8")
    }

    fun onCourseModelChanged(model: BookingCourseModel) {
        // Replaces the course that has the same tag; tags are set by DataUtils.assignTags when the
        // template loads.
        containerPresenter!!.updateCourse(model.tag, model)
    }

    /**
     * True if any section changed; the settings section reports a click, not a value edit.
     */
    fun hasChanges(): Boolean {
        return containerPresenter!!.isEdited || settingPresenter!!.isClicked
                || kemu2AddressPresenter!!.isEdited || kemu3AddressPresenter!!.isEdited
    }

    override fun getContentLayout(): Int {
        return R.layout.mars__fragment_booking_template
    }

    override fun request(): TemplateModel? {
        return GetTemplateApi().template
    }

    /**
     * Clears loaded so that save is ignored until a retry succeeds; the retry view's button starts
     * loading again.
     */
    override fun onLoadError(errorStage: Int, error: String?) {
        loaded = false
        // Adds a retry view to the status container so the user can reload.
        statusContainer.addView(createRetryView())
    }

    /**
     * The action button calls onStartLoading, which starts the load again.
     */
    private fun createRetryView(): View {
        return TipsViewWithActionButton.createWithAction(
                context,
                R.drawable.mars__ic_common_error,
                "加载失败，请重试~",
                "立即填写",
                View.OnClickListener { onStartLoading() })
    }

    /**
     * When closed, the tips, the course container, both addresses and the save button are hidden,
     * while the settings view shows its stopped tips. INVISIBLE keeps the save button's space in
     * the layout. Only settingPresenter is dereferenced with !!.
     */
    private fun setClosed(closed: Boolean) {
        if (closed) {
            tipsView?.visibility = View.GONE
            containerPresenter?.hide()
            kemu2AddressPresenter?.hide()
            kemu3AddressPresenter?.hide()
            settingPresenter!!.showStoppedTips()
            contentView.findViewById<View>(R.id.save).visibility = View.INVISIBLE
        } else {
            tipsView?.visibility = View.VISIBLE
            containerPresenter?.show()
            kemu2AddressPresenter?.show()
            kemu3AddressPresenter?.show()
            settingPresenter!!.showOpenedTips()
            contentView.findViewById<View>(R.id.save).visibility = View.VISIBLE
        }
    }

    override fun onDataLoaded(template: TemplateModel?) {
        // A null template is ignored, and loaded keeps its previous value.
        if (template != null) {
            loaded = true
            // Applies the open or closed state before the sections are bound.
            setClosed(template.isClose)
            // Tags must be assigned before the container is bound so that onCourseModelChanged can
            // find courses by tag.
            DataUtils.assignTags(template.template)
            containerPresenter!!.bind(BookingTimeListModel(template.template, template.kemu2TrainList))
            kemu2AddressPresenter!!.bind(BookingAddressModel(template.kemu2Address, "科二地址"))
            kemu3AddressPresenter!!.bind(BookingAddressModel(template.kemu3Address, "科三地址"))
            settingPresenter!!.bind(template)
            // The tip text is replaced only when a kemu2 address exists; otherwise the text from
            // the layout stays.
            if (StringUtils.isNotEmpty(template.kemu2Address)) {
                tipsView!!.text = "此处设置为整体设置，增加培训时段，会对7天后的课程全部生效"
            }
        }
    }

    /**
     * Called by the settings presenter when the closed state is toggled.
     */
    override fun onChange(closed: Boolean) {
        setClosed(closed)
    }

    override fun onContentViewCreated(contentView: View, bundle: Bundle?) {
        super.onContentViewCreated(contentView, bundle)
        // Order matters: views first, then presenters that wrap them, then the save handler that
        // calls submit.
        initView()
        initPresenters()
        contentView.findViewById<View>(R.id.save).setOnClickListener {
            submit()
        }
        MarsUtils.onEventPage("约课设置")
    }
}
