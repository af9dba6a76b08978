/*
 * Loads a booking template from the server, spreads it over a course list, two address items and a
 * settings block, and posts the edited values back. initData dereferences every presenter with !!,
 * so onInflated must have built the views and presenters before loading starts. A successful fetch
 * binds each presenter and shows or hides the editor by the model's close flag. A failed fetch
 * shows an empty view whose refresh calls reload. The settings presenter reports open or close
 * toggles back through onChange. Saving validates each part in turn, posts the values, closes the
 * screen and, if courses changed, offers a share dialog.
 */
package cn.callalin.android.mars.refactor.business.reservation.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.core.ui.tips.TipsType
import cn.callalin.android.mars.core.ui.tips.utils.EmptyTipsUtils
import cn.callalin.android.mars.core.ui.tips.utils.TipsViewUtils
import cn.callalin.android.mars.refactor.business.reservation.http.GetTemplateApi
import cn.callalin.android.mars.refactor.business.reservation.http.UpdateTemplateApi
import cn.callalin.android.mars.refactor.business.reservation.model.BookingCourseModel
import cn.callalin.android.mars.refactor.business.reservation.mvp.model.BookingAddressModel
import cn.callalin.android.mars.refactor.business.reservation.mvp.model.BookingTimeListModel
import cn.callalin.android.mars.refactor.business.reservation.mvp.presenter.BookingAddressItemPresenter
import cn.callalin.android.mars.refactor.business.reservation.mvp.presenter.BookingContainerPresenter
import cn.callalin.android.mars.refactor.business.reservation.mvp.presenter.BookingSettingPresenter
import cn.callalin.android.mars.refactor.business.reservation.mvp.view.BookingAddressItemView
import cn.callalin.android.mars.refactor.business.reservation.mvp.view.BookingContainerView
import cn.callalin.android.mars.refactor.business.reservation.mvp.view.BookingSettingView
import cn.callalin.android.mars.refactor.business.reservation.utils.DataUtils
import cn.callalin.android.mars.refactor.business.reservation.utils.EditTextUtils
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import cn.callalin.android.ui.framework.view.EmptyView
import com.google.gson.GsonBuilder
import shareplatform.SharePlatform
import sharelistener.ShareListener

/**
 * Registers itself as the settings presenter's status listener, so toggling the stopped state in
 * settings reapplies the same visibility that loading applies.
 */
class BookingTemplateFragment : MarsAsyncLoadFragment(), BookingSettingPresenter.OnReserveCourseStatusChangeListener {
    private var containerView: BookingContainerView? = null
    private var settingView: BookingSettingView? = null
    private var subject2AddressView: BookingAddressItemView? = null
    private var subject3AddressView: BookingAddressItemView? = null

    private var containerPresenter: BookingContainerPresenter? = null
    private var subject2AddressPresenter: BookingAddressItemPresenter? = null
    private var subject3AddressPresenter: BookingAddressItemPresenter? = null
    private var settingPresenter: BookingSettingPresenter? = null

    /**
     * Becomes true only in the success callback and false in the failure callback, so submit
     * ignores the save button until a template has been bound.
     */
    private var templateLoaded = false
    private var tipsView: TextView? = null

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_booking_template
    }

    override fun onStartLoading() {
        initData()
    }

    /**
     * Views must be looked up before presenters are built, because each presenter receives its
     * view when it is constructed.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        initView()
        initPresenters()

        view.findViewById<View>(R.id.save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                submit()
            }
        })
        MarsUtils.onEvent("页面-约课设置")
    }

    private fun initView() {
        // The casts accept null, so a missing id leaves a field null; a null settingView makes
        // initPresenters throw at the settings presenter's !!.
        tipsView = findViewById(R.id.tips) as TextView?
        containerView = findViewById(R.id.course_container) as BookingContainerView?
        subject2AddressView = findViewById(R.id.subject2_address) as BookingAddressItemView?
        subject3AddressView = findViewById(R.id.subject3_address) as BookingAddressItemView?
        settingView = findViewById(R.id.setting_layout) as BookingSettingView?
    }

    private fun initPresenters() {
        containerPresenter = BookingContainerPresenter(containerView)
        subject2AddressPresenter = BookingAddressItemPresenter(subject2AddressView)
        subject3AddressPresenter = BookingAddressItemPresenter(subject3AddressView)
        settingPresenter = BookingSettingPresenter(settingView!!)
        settingPresenter!!.setStatusChangeListener(this)
    }

    override fun onChange(close: Boolean) {
        applyEditorVisibility(close)
    }

    /**
     * True when any part has unsaved edits. The course and address presenters are asked whether
     * their content changed, while settings counts through its clicked flag. It throws if called
     * before initPresenters.
     */
    fun isAnyPresenterActive(): Boolean {
        return containerPresenter!!.isCourseChanged() ||
                settingPresenter!!.clicked ||
                subject2AddressPresenter!!.isAddressChanged() ||
                subject3AddressPresenter!!.isAddressChanged()
    }

    private fun initData() {
        // The loading tip covers the content until one of the two callbacks below removes it.
        TipsViewUtils.createTipsView(contentView, TipsType.LOADING)
        // The fetch lambda's result arrives in the second lambda as model; the third lambda
        // receives an error code and message.
        runInBackgroundWithError({
            GetTemplateApi().getTemplate()
        }, {
            model ->
            templateLoaded = true

            // Clears the empty tip as well as the loading tip, so a reload that succeeds after a
            // failure also removes the error view.
            TipsViewUtils.removeTips(contentView, TipsType.LOADING, TipsType.EMPTY)
            applyEditorVisibility(model.isClose)
            // Runs on the template before it reaches the container presenter; updateCourse later
            // finds a course by its tag.
            DataUtils.assignTags(model.template)

            containerPresenter!!.bindTimeList(BookingTimeListModel(model.template, model.kemu2TrainList))
            subject2AddressPresenter!!.bindAddress(BookingAddressModel(model.kemu2Address, "科二地址"))
            subject3AddressPresenter!!.bindAddress(BookingAddressModel(model.kemu3Address, "科三地址"))
            settingPresenter!!.showTemplate(model)

            // The tips text is replaced only when a subject-two address exists; otherwise the
            // layout's own text stays. The new text says that added training periods apply to all
            // courses seven days out.
            if (StringUtils.isNotEmpty(model.kemu2Address))
                tipsView!!.text = "此处设置为整体设置，增加培训时段，会对7天后的课程全部生效"
        }, { code, msg ->
            templateLoaded = false

            // Only the loading tip is removed here, because the empty view added next replaces the
            // content.
            TipsViewUtils.removeTips(contentView, TipsType.LOADING)
            EmptyTipsUtils.showEmpty(contentView, EmptyView.OnRefreshListener {
                reload()
            })
        })
    }

    /**
     * With close true, the tips, the three editors and the save button are hidden, and settings
     * shows its stopped state. INVISIBLE keeps the button's space in the layout. With close false,
     * each of these steps is reversed. The three editor presenters use safe calls, but the
     * settings presenter is asserted non-null.
     */
    private fun applyEditorVisibility(close: Boolean) {
        if (close) {
            tipsView?.visibility = View.GONE
            containerPresenter?.hide()
            subject2AddressPresenter?.hide()
            subject3AddressPresenter?.hide()
            settingPresenter!!.showStoppedState()
            contentView.findViewById<View>(R.id.save).visibility = View.INVISIBLE
        } else {
            tipsView?.visibility = View.VISIBLE
            containerPresenter?.show()
            subject2AddressPresenter?.show()
            subject3AddressPresenter?.show()
            settingPresenter!!.showOpenedState()
            contentView.findViewById<View>(R.id.save).visibility = View.VISIBLE
        }
    }

    /**
     * Replaces one course in the container presenter, using the course's tag as the key.
     */
    fun updateCourse(item: BookingCourseModel) {
        containerPresenter!!.updateCourse(item.tag, item)
    }

    /**
     * Checks run in a fixed order: loaded state, courses, subject-two address, subject-three
     * address, settings. The first one that fails stops the save.
     */
    fun submit() {
        if (!templateLoaded) {
            return
        }
        if (!containerPresenter!!.validateCourses(false)) {
            return
        }
        if (!subject2AddressPresenter!!.validateAddress()) {
            return
        }
        if (!subject3AddressPresenter!!.validateAddress()) {
            return
        }
        if (!settingPresenter!!.validateInput()) {
            return
        }
        runInBackgroundWithError({
            // The presenters' values are read inside the background lambda, at the moment the
            // request is built.
            val data = UpdateTemplateApi.UpdateTemplatePostData()
            val gson = GsonBuilder().create()
            // The whole course list goes to the server as one JSON string produced by Gson.
            data.template = gson.toJson(containerPresenter!!.courseList)
            data.kemu2Address = subject2AddressPresenter!!.address
            data.kemu3Address = subject3AddressPresenter!!.address
            // The numeric settings are sent as their toString forms; for example, a value of 2 is
            // posted as "2".
            data.bookingCourseAheadTime = settingPresenter!!.bookingBefore2.toString()
            data.dayMaxCourseNum = settingPresenter!!.maxSubjectPerDay.toString()
            data.sevenDayMaxCourseNum = settingPresenter!!.maxSubjectOneWeek2.toString()
            data.cancelBookingCourseAheadTime = settingPresenter!!.cancelBefore2.toString()
            UpdateTemplateApi().updateTemplate(data)
        }, {
            MarsUtils.onEvent("约车模板设置-保存")
            EditTextUtils.hide(containerView)
            // The activity is finished before the share check. activity!! throws if the fragment
            // has already been detached.
            activity!!.finish()
            checkAndScheduleShareDialog()
        }, { code, msg ->
            ToastUtils.showToast(msg)
        }, true, false, "提交中...")
    }

    private fun checkAndScheduleShareDialog() {
        // The check reads presenter state that stays in memory after finish, so it reflects the
        // courses that were just saved.
        if (containerPresenter!!.isCourseChanged()) {
            // Offers sharing shortly after the screen has been closed
            ToastUtils.postDelayed(Runnable { showShareDialog() }, 700)
        }
    }

    private fun showShareDialog() {
        // The dialog is attached to whichever activity CallalinConfig reports as current, not to
        // this fragment's own activity, which has already been finished.
        val dialog = Dialog(CallalinConfig.getCurrentActivity(), R.style.core__base_dialog)
        val inflate = View.inflate(CallalinConfig.getCurrentActivity(), R.layout.mars__dialog_new_course_setting, null)
        inflate.findViewById<View>(R.id.dismiss_dialog).setOnClickListener(object : View.OnClickListener {
            override fun onClick(clicked: View) {
                dialog.dismiss()
            }
        })
        // The action button starts sharing first and then dismisses; the other button only
        // dismisses.
        inflate.findViewById<View>(R.id.action).setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View) {
                doShare()
                dialog.dismiss()
            }
        })
        dialog.setContentView(inflate)
        dialog.show()
        MarsUtils.onEvent("约课设置-课程修改弹窗呼出")
    }

    private fun doShare() {
        MarsUtils.onEvent("约课设置-立即分享-课程修改弹窗")
        val user = MarsUserManager.getInstance().user
        // Without a current user, there is no name or URL to build, so a toast asks the user to
        // try again later and no share starts.
        if (user == null) {
            ToastUtils.showToast("获取教练信息失败，请稍后再试。")
            return
        }

        ShareManager.Params().let { params ->
            params.setShareType(ShareType.SHARE_WEBPAGE)
            // The coach's name is placed into a fixed title template.
            val title = String.format("我是%s教练，大家快来向我约课！", user!!.name)
            params.setShareTitle(title)
            params.setShareUrl(buildShareUrl(user!!))
            params.setShareResource(ShareResource.fromUrl("http://url.example/a1b2c"))
            params.setShareContent("名额有限，先到先得，在线预约课程，学车方便更快捷！")

            // Only channel selection and success are logged as events; resource, parameter, error
            // and cancel callbacks are left empty.
            ShareManager.getInstance().share(params, object : ShareListener {
                override fun onShareResourceError(params: ShareManager.Params, throwable: Throwable) {}

                override fun onChannelSelected(params: ShareManager.Params) {
                    val channel = params.shareChannel
                    MarsUtils.onEvent("约课设置-分享-课程修改弹窗-${channel.channelString}")
                }

                override fun onShareSuccess(platform: SharePlatform?) {
                    // A null platform is logged as "other".
                    MarsUtils.onEvent("约课设置-分享成功-课程修改弹窗-${platform?.name ?: "other"}")
                }

                override fun onShareError(platform: SharePlatform, code: Int, throwable: Throwable) {}

                override fun onShareCancel(platform: SharePlatform) {}

                override fun onChannelCancelled(params: ShareManager.Params) {}

                override fun onShareParamsError(params: ShareManager.Params, throwable: Throwable) {}
            })
        }
    }

    /**
     * The share link's query carries the coach id, phone and name as read from the user, plus a
     * fixed _from marker.
     */
    private fun buildShareUrl(user: MarsUser): String {
        val coachId = user.coachId
        val phone = user.phone
        val coachName = user.name
        return "http://share.example/activity/make-booking?coachId=$coachId&phone=$phone&coachName=$coachName&_from=yueke_share"
    }
}
