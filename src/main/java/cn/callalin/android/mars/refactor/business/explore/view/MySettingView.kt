/*
 * Builds the "my settings" panel from fourteen MySettingItemView rows, each driven by its own
 * SettingItemViewPresenter. Inflation then runs a fixed sequence: look up the rows, wrap them in
 * presenters, attach click handlers, then render. Rendering draws static items from DataUtils and,
 * for a logged-in coach, fills the action text from two server calls: a coin, wallet and gift
 * summary, and an info completeness check. The coin field and the saved gift id connect the click
 * handlers to later renders, which show a "selected" item while the stored value differs from the
 * fresh one. User-state and coach-info listeners re-run rendering or the completeness call while
 * the view is attached.
 */
package cn.callalin.android.mars.refactor.business.explore.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ViewInflateUtils
import cn.callalin.android.core.utils.WebPageUtils
import cn.callalin.android.mars.MarsUserPreferences
import cn.callalin.android.mars.R
import cn.callalin.android.mars.activity.CommentActivity
import cn.callalin.android.mars.activity.SettingActivity
import cn.callalin.android.mars.api.CoachGetInfoIntegrityApi
import cn.callalin.android.mars.api.pojo.CoachGetInfoIntegrity
import cn.callalin.android.mars.core.refactor.MarsPreferences
import cn.callalin.android.mars.manager.vo.UserRole
import cn.callalin.android.mars.refactor.business.coach.RefreshCoachInfoListener
import cn.callalin.android.mars.refactor.business.coach.RefreshCoachInfoManager
import cn.callalin.android.mars.refactor.business.coach.activity.EditCoachBasicInfoActivity
import cn.callalin.android.mars.refactor.business.coach.activity.EditCourseInfoActivity
import cn.callalin.android.mars.refactor.business.coach.activity.EditTrainFieldInfoActivity
import cn.callalin.android.mars.refactor.business.coach.activity.SparringServiceActivity
import cn.callalin.android.mars.refactor.business.explore.activity.MyCoinActivity
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.SettingItemViewPresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MySettingItemView
import cn.callalin.android.mars.refactor.business.explore.utils.DataUtils
import cn.callalin.android.mars.refactor.business.settings.activity.MyGiftActivity
import cn.callalin.android.mars.refactor.business.settings.http.MySettingJifenSummaryApi
import cn.callalin.android.mars.refactor.business.settings.model.MySettingJifenSummaryModel
import cn.callalin.android.mars.refactor.business.student.activity.SendMessageActivity
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.refactor.http.HttpApiHelper
import cn.callalin.android.mars.refactor.http.HttpCallback
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.MvpView
import cn.callalin.android.wallet.WalletLauncher

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Acts as the MvpView for every row presenter, and is created by layout inflation through one of
 * the two constructors below.
 */
class MySettingView : LinearLayout, MvpView {

    /**
     * Coin count from the latest successful summary response, or 0 before any arrives. The coin
     * click handler stores it as the "last seen" value.
     */
    private var coin: Int = 0

    /**
     * Row views are lateinit and assigned only in initView, so touching one before onFinishInflate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var settingJifen: MySettingItemView
    private lateinit var settingPackage: MySettingItemView
    private lateinit var settingGift: MySettingItemView

    private lateinit var basicInfo: MySettingItemView
    private lateinit var trainFieldInfo: MySettingItemView
    private lateinit var subjectTypeInfo: MySettingItemView
    private lateinit var sparringService: MySettingItemView

    private lateinit var settingShequ: MySettingItemView
    private lateinit var settingMessage: MySettingItemView
    private lateinit var settingComment: MySettingItemView

    private lateinit var settingInviteCoach: MySettingItemView
    private lateinit var settingInviteStudent: MySettingItemView

    private lateinit var settingFeedback: MySettingItemView
    private lateinit var settingSetting: MySettingItemView

    /**
     * One presenter per row, created in initPresenters. All later rendering and action-text
     * updates go through these, not the views.
     */
    private lateinit var jifenPresenter: SettingItemViewPresenter
    private lateinit var packagePresenter: SettingItemViewPresenter
    private lateinit var giftPresenter: SettingItemViewPresenter

    private lateinit var basicInfoPresenter: SettingItemViewPresenter
    private lateinit var trainFieldInfoPresenter: SettingItemViewPresenter
    private lateinit var courseInfoPresenter: SettingItemViewPresenter
    private lateinit var sparringServicePresenter: SettingItemViewPresenter

    private lateinit var shequPresenter: SettingItemViewPresenter
    private lateinit var messagePresenter: SettingItemViewPresenter
    private lateinit var commentPresenter: SettingItemViewPresenter

    private lateinit var inviteCoachPresenter: SettingItemViewPresenter
    private lateinit var inviteStudentPresenter: SettingItemViewPresenter

    private lateinit var feedbackPresenter: SettingItemViewPresenter
    private lateinit var settingPresenter: SettingItemViewPresenter


    constructor(context: Context) : super(context)
    /**
     * This is the constructor layout inflation calls, which later leads to onFinishInflate.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {

        // The unchecked cast throws ClassCastException unless the root of mars__view_my_setting is
        // this class.
        fun inflateFromParent(parent: ViewGroup): MySettingView {
            return ViewInflateUtils.inflateWithParent(parent, R.layout.mars__view_my_setting) as MySettingView;
        }

        fun inflateFromContext(context: Context): MySettingView {
            return ViewInflateUtils.inflateWithContext(context, R.layout.mars__view_my_setting) as MySettingView;
        }
    }

    /**
     * The order matters because each step reads lateinit fields set by the one before: presenters
     * need the views, and listeners and bindData need the presenters.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        initView()

        initPresenters()

        initListeners()

        bindData()
    }

    /**
     * Every id must exist in the inflated layout with a MySettingItemView, or the cast fails
     * during inflation.
     */
    private fun initView() {
        settingJifen = findViewById(R.id.setting_jifen) as MySettingItemView
        settingPackage = findViewById(R.id.setting_package) as MySettingItemView
        settingGift = findViewById(R.id.setting_gift) as MySettingItemView
        basicInfo = findViewById(R.id.setting_basic_info) as MySettingItemView
        trainFieldInfo = findViewById(R.id.setting_train_field_info) as MySettingItemView
        subjectTypeInfo = findViewById(R.id.setting_subject_type_info) as MySettingItemView
        sparringService = findViewById(R.id.setting_sparring_service) as MySettingItemView
        settingShequ = findViewById(R.id.setting_shequ) as MySettingItemView
        settingMessage = findViewById(R.id.setting_message) as MySettingItemView
        settingComment = findViewById(R.id.setting_comment) as MySettingItemView
        settingInviteCoach = findViewById(R.id.setting_invite_coach) as MySettingItemView
        settingInviteStudent = findViewById(R.id.setting_invite_student) as MySettingItemView
        settingFeedback = findViewById(R.id.setting_feedback) as MySettingItemView
        settingSetting = findViewById(R.id.setting_setting) as MySettingItemView
    }

    private fun initPresenters() {
        jifenPresenter = SettingItemViewPresenter(settingJifen)
        packagePresenter = SettingItemViewPresenter(settingPackage)
        giftPresenter = SettingItemViewPresenter(settingGift)

        basicInfoPresenter = SettingItemViewPresenter(basicInfo)
        trainFieldInfoPresenter = SettingItemViewPresenter(trainFieldInfo)
        // The subject-type row is driven by the course presenter, so course texts and clicks
        // appear on setting_subject_type_info.
        courseInfoPresenter = SettingItemViewPresenter(subjectTypeInfo)
        sparringServicePresenter = SettingItemViewPresenter(sparringService)

        shequPresenter = SettingItemViewPresenter(settingShequ)
        messagePresenter = SettingItemViewPresenter(settingMessage)
        commentPresenter = SettingItemViewPresenter(settingComment)

        inviteCoachPresenter = SettingItemViewPresenter(settingInviteCoach)
        inviteStudentPresenter = SettingItemViewPresenter(settingInviteStudent)

        feedbackPresenter = SettingItemViewPresenter(settingFeedback)
        settingPresenter = SettingItemViewPresenter(settingSetting)
    }

    /**
     * Almost every handler logs an analytics event and then gates on login. When logged out it
     * only calls login(), and the user has to tap again once signed in.
     */
    private fun initListeners() {
        jifenPresenter.setOnClickListener {
            MarsUtils.onEvent("我的-我的金币")

            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                MyCoinActivity.launch(context)
                // Stores the coin count shown now as the last seen one. The next summary with the
                // same count then renders the plain points item instead of the selected one.
                MarsPreferences.setLastCoin(coin)
            }
        }

        packagePresenter.setOnClickListener {
            MarsUtils.onEvent("我的-我的钱包")

            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                WalletLauncher.openWallet(it.context)
            }
        }

        giftPresenter.setOnClickListener {
            MarsUtils.onEvent("我的-我的礼物")

            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                // Saves the user's current giftId before opening the gift screen, so isGiftChanged
                // returns false on the next bindData and the row loses its selected look.
                saveGiftIdToPrefs()
                MyGiftActivity.launch(it.context)
            }
        }

        basicInfoPresenter.setOnClickListener {
            MarsUtils.onEvent("我的-基础信息")

            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                // This screen is launched with CallalinConfig.getContext() rather than the view's
                // context. The same applies to the other coach info items.
                EditCoachBasicInfoActivity.launch(CallalinConfig.getContext())
            }
        }

        trainFieldInfoPresenter.setOnClickListener {
            MarsUtils.onEvent("我的-训练场信息")

            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                EditTrainFieldInfoActivity.launch(CallalinConfig.getContext())
            }
        }

        courseInfoPresenter.setOnClickListener {
            MarsUtils.onEvent("我的-班型信息")

            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                EditCourseInfoActivity.launch(CallalinConfig.getContext())
            }
        }

        sparringServicePresenter.setOnClickListener {
            MarsUtils.onEvent("我的-陪练服务")

            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                SparringServiceActivity.launch(CallalinConfig.getContext())
            }
        }

        shequPresenter.setOnClickListener {
            MarsUtils.onEvent("我的-我的社区")

            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                // This row navigates through UrlRouter with a fixed route instead of starting an
                // activity.
                UrlRouter.navigate("http://saturn.nav.app.example/user/topicList")
            }
        }

        messagePresenter.setOnClickListener {
            MarsUtils.onEvent("我的-群发短信")

            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                SendMessageActivity.launch(it.context)
            }
        }

        commentPresenter.setOnClickListener {
            MarsUtils.onEvent("我的-学员点评")

            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                CommentActivity.launch(it.context)
            }
        }

        inviteCoachPresenter.setOnClickListener {
            MarsUtils.onEvent("我的-邀请教练")

            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                // The invite link is a fixed base query to which coachName and the account id from
                // AccountManager are appended.
                val sb = StringBuilder(
                    "http://share.m.promo.example/activity.promo.example/jiaolianbaodian-jlyq?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-jlyq&placeKey=jiaolianbaodian-jlyq&source=myPage"
                )

                // The name is URL-encoded as UTF-8. The catch only covers
                // UnsupportedEncodingException, which only prints the stack trace, so the link is
                // then opened without coachName.
                try {
                    sb.append("&coachName=").append(
                        URLEncoder.encode(
                            MarsUserManager.getInstance().user?.name,
                            "utf-8"
                        )
                    )
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

                // callalinId is appended without encoding.
                sb.append("&callalinId=").append(AccountManager.getInstance().currentUser.callalinId)

                // Opens the assembled link with this view's context.
                WebPageUtils.openUrl(context, sb.toString())
            }
        }

        inviteStudentPresenter.setOnClickListener {
            MarsUtils.onEvent("我的-邀请学员")

            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                // Built the same way as the coach invite link, but on a different share key and
                // without the source parameter.
                val sb = StringBuilder(
                    "http://share.m.promo.example/activity.promo.example/jiaolianbaodian-xyyq?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-xyyq&placeKey=jiaolianbaodian-xyyq"
                )

                try {
                    sb.append("&coachName=").append(
                        URLEncoder.encode(
                            MarsUserManager.getInstance().user?.name,
                            "utf-8"
                        )
                    )
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

                sb.append("&callalinId=").append(AccountManager.getInstance().currentUser.callalinId)

                WebPageUtils.openUrl(context, sb.toString())
            }
        }

        // Feedback and settings skip the login gate, so they work when logged out.
        feedbackPresenter.setOnClickListener {
            MarsUtils.shareApp()
            MarsUtils.onEvent("我的-意见反馈")
        }

        settingPresenter.setOnClickListener {
            MarsUtils.onEvent("我的-设置")
            SettingActivity.start(context)
        }

        // Registers for user changes during inflation. onAttachedToWindow repeats this with
        // remove-then-add.
        MarsUserManager.getInstance().addListener(listener)
    }

    /**
     * Runs at inflation and again on every user change or login. Each run resets every row to its
     * default item and then reissues both server calls, so the fresh responses overwrite the reset
     * action text.
     */
    private fun bindData() {
        jifenPresenter.renderItem(DataUtils.createPointsItem())
        packagePresenter.renderItem(DataUtils.createPackageItem())
        // The gift row shows its selected variant only while isGiftChanged is true.
        giftPresenter.renderItem(if (isGiftChanged()) DataUtils.createGiftItemSelected() else DataUtils.createGiftItem())

        basicInfoPresenter.renderItem(DataUtils.createBasicInfoItem())
        trainFieldInfoPresenter.renderItem(DataUtils.createTrainFieldInfoItem())
        courseInfoPresenter.renderItem(DataUtils.createSubjectTypeInfoItem())
        sparringServicePresenter.renderItem(DataUtils.createSparringServiceItem())

        shequPresenter.renderItem(DataUtils.createCommunityItem())
        messagePresenter.renderItem(DataUtils.createMessageItem())
        commentPresenter.renderItem(DataUtils.createCommentItem())
        inviteCoachPresenter.renderItem(DataUtils.createInviteCoachItem())
        inviteStudentPresenter.renderItem(DataUtils.createInviteStudentItem())
        feedbackPresenter.renderItem(DataUtils.createFeedbackItem())
        settingPresenter.renderItem(DataUtils.createSettingItem())

        // Both loaders check login and coach role on their own, and clear their rows' action text
        // when the check fails.
        loadJifenSummary()
        loadCoachIntegrity()

        // Removing before adding stops repeated bindData calls from registering the same listener
        // again and again.
        RefreshCoachInfoManager.getInstance().removeListener(refreshCoachInfoListener)
        RefreshCoachInfoManager.getInstance().addListener(refreshCoachInfoListener)
    }

    /**
     * Only the completeness call is repeated here; the coin summary is not refreshed when coach
     * info changes.
     */
    private val refreshCoachInfoListener = object : RefreshCoachInfoListener {
        override fun onCoachInfoRefreshed() {
            loadCoachIntegrity()
        }
    }

    /**
     * Registration is restored on re-attach because onDetachedFromWindow drops both listeners. The
     * removal first keeps it from stacking with the registrations made during inflation.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        MarsUserManager.getInstance().removeListener(listener)
        MarsUserManager.getInstance().addListener(listener)
        RefreshCoachInfoManager.getInstance().removeListener(refreshCoachInfoListener)
        RefreshCoachInfoManager.getInstance().addListener(refreshCoachInfoListener)
    }

    /**
     * Unregisters from both managers, so no callbacks reach this view while it is off the window.
     */
    override fun onDetachedFromWindow() {
        MarsUserManager.getInstance().removeListener(listener)
        RefreshCoachInfoManager.getInstance().removeListener(refreshCoachInfoListener)
        super.onDetachedFromWindow()
    }

    /**
     * The presenters get this view through MvpView.getView.
     */
    override fun getView(): View {
        return this
    }

    /**
     * True only when logged in, a saved gift id above 0 exists, and it differs from the user's
     * current giftId, or there is no user object. Example: saved 7 and user giftId 9 give true.
     * Saved 0, or logged out, gives false.
     */
    private fun isGiftChanged(): Boolean {
        if (!MarsUserManager.getInstance().isLoggedIn)
            return false
        val giftId = MarsUserPreferences.getSavedGiftId()
        return (giftId > 0
                && (MarsUserManager.getInstance().user == null || giftId != MarsUserManager.getInstance().user!!.giftId))
    }

    /**
     * Does nothing when no MarsUser is loaded, so the saved id keeps its old value.
     */
    private fun saveGiftIdToPrefs() {
        if (MarsUserManager.getInstance().user != null) {
            MarsUserPreferences.saveGiftId(MarsUserManager.getInstance().user?.giftId!!)
        }
    }

    /**
     * Only user changes and logins trigger a full bindData. Updates and cancelled logins are
     * received but change nothing here.
     */
    private val listener = object : MarsUserListener {

        override fun onUserUpdated(user: MarsUser) {

        }

        override fun onUserChanged(user: MarsUser?) {
            if (context != null) {
                bindData()
            }
        }

        override fun onUserLoggedIn(user: MarsUser) {
            if (context != null) {
                bindData()
            }
        }

        override fun onLoginCancelled() {

        }
    }

    /*
     * 获取教练积分服务器汇总数据
     */
    private fun loadJifenSummary() {
        // The summary is fetched only for a logged-in user whose role is COACH. Anyone else takes
        // the else branch and sees the three rows cleared.
        if (MarsUserManager.getInstance().isLoggedIn &&
            MarsUserManager.getInstance().user != null &&
            MarsUserManager.getInstance().user!!.role == UserRole.COACH
        ) {
            // The callback supplies the blocking request() and receives the parsed model in
            // onSuccess, or the error code in onError.
            HttpApiHelper.execute(object : HttpCallback<MySettingJifenSummaryModel>() {
                @Throws(Exception::class)
                override fun request(): MySettingJifenSummaryModel {
                    return MySettingJifenSummaryApi().jifenSummary
                }

                override fun onSuccess(responseData: MySettingJifenSummaryModel) {
                    showJifenSummary(responseData)
                }

                fun showJifenSummary(responseData: MySettingJifenSummaryModel) {
                    // The points row is plain when the stored last coin equals the new count, and
                    // selected otherwise. The comparison runs before coin is updated, though it
                    // reads the preference rather than the field.
                    jifenPresenter.renderItem(if (MarsPreferences.getLastCoin() == responseData.coin) DataUtils.createPointsItem() else DataUtils.createPointsItemSelected())
                    coin = responseData.coin
                    // Example: coin 120 with overdueCoin 5 gives "120个(即将过期5金币)". With overdueCoin
                    // 0 only "120个" is shown.
                    var text = responseData.coin.toString() + "个"
                    if (responseData.overdueCoin > 0) {
                        text += "(即将过期" + responseData.overdueCoin + "金币)"
                    }
                    jifenPresenter.setActionText(text)

                    // A negative money value leaves the wallet row's action text untouched instead
                    // of showing it.
                    if (responseData.money >= 0) {
                        packagePresenter.setActionText(responseData.money.toString() + "元")
                    }
                    giftPresenter.setActionText(responseData.giftCount.toString() + "个")
                    // A non-null scoreMessage replaces the numeric score. Otherwise the score is
                    // shown with a suffix, for example 4.8 gives "4.8分".
                    if (responseData.scoreMessage != null) {
                        commentPresenter.setActionText(responseData.scoreMessage)
                    } else {
                        commentPresenter.setActionText(responseData.score.toString() + "分")
                    }
                }

                // Error code -401 is swallowed silently. Every other code is passed to
                // HttpCallback's default handling.
                override fun onError(errorCode: Int, message: String, apiResponse: ApiResponse) {
                    if (errorCode != -401) {
                        super.onError(errorCode, message, apiResponse)
                    }
                }
            })
        } else {
            // Clearing with null removes text left over from a previous coach session, for example
            // after logout.
            jifenPresenter.setActionText(null)
            packagePresenter.setActionText(null)
            giftPresenter.setActionText(null)
        }
    }

    /**
     * 获取教练信息完整度
     */
    private fun loadCoachIntegrity() {
        // The safe call makes a null user compare unequal to COACH, so a missing user falls into
        // the clearing branch.
        if (MarsUserManager.getInstance().isLoggedIn &&
            MarsUserManager.getInstance().user?.role == UserRole.COACH
        ) {
            HttpApiHelper.execute(object : HttpCallback<CoachGetInfoIntegrity>() {
                @Throws(ApiException::class, HttpException::class, InternalException::class)
                override fun request(): CoachGetInfoIntegrity {
                    return CoachGetInfoIntegrityApi().request()
                }

                // A null response leaves all four rows' action text as it was.
                override fun onSuccess(responseData: CoachGetInfoIntegrity?) {
                    if (responseData != null) {
                        // Each flag controls its row on its own. A missing part shows a prompt,
                        // and a completed part clears the text, so a row updates correctly when a
                        // coach fills in information.
                        if (!responseData.isHasBaseInfo) {
                            basicInfoPresenter.setActionText("未完善")
                        } else {
                            basicInfoPresenter.setActionText(null)
                        }

                        if (!responseData.isHasTrainFieldInfo) {
                            trainFieldInfoPresenter.setActionText("完善后进行推广")
                        } else {
                            trainFieldInfoPresenter.setActionText(null)
                        }

                        if (!responseData.isHasCourseInfo) {
                            courseInfoPresenter.setActionText("完善后开始招生")
                        } else {
                            courseInfoPresenter.setActionText(null)
                        }

                        if (!responseData.isHasPeilianInfo) {
                            sparringServicePresenter.setActionText("未开启")
                        } else {
                            sparringServicePresenter.setActionText(null)
                        }
                    }
                }
            })
        } else {
            // Outside the coach path, all four completeness rows lose their action text, mirroring
            // the clearing done for the summary rows.
            basicInfoPresenter.setActionText(null)
            trainFieldInfoPresenter.setActionText(null)
            courseInfoPresenter.setActionText(null)
            sparringServicePresenter.setActionText(null)
        }
    }
}
