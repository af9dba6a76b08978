/*
 * Shows a coach's "my" settings panel as a column of item rows, each wrapped by a
 * SettingItemViewPresenter that gets its content from a DataUtils factory and opens a screen on
 * tap. After inflation, onFinishInflate finds the rows, builds their presenters, attaches click
 * handlers and a user listener, then binds every row. Binding also starts two async requests whose
 * results fill in each row's right-hand action text, but only for a logged-in user whose role is
 * COACH. Login and logout, through the MarsUserListener, and the RefreshCoachInfoListener both
 * re-run binding or the completeness request. Tapping the coin and gift rows stores values in
 * preferences that later decide which item variant those rows show.
 */
package cn.callalin.android.mars.coach.business.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.presenter.PresenterView
import cn.callalin.android.core.utils.ViewInflater
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.mvp.presenter.SettingItemViewPresenter
import cn.callalin.android.mars.coach.business.main.mvp.view.MySettingItemView
import cn.callalin.android.mars.coach.business.main.utils.DataUtils
import cn.callalin.android.mars.coach.business.microschool.coach.RefreshCoachInfoListener
import cn.callalin.android.mars.coach.business.microschool.coach.RefreshCoachInfoManager
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCoachBasicInfoActivity
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SparringServiceActivity
import cn.callalin.android.mars.coach.business.microschool.coach.classtype.ClassTypeActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.trainfield.TrainFieldInfoActivity
import cn.callalin.android.mars.coach.business.my.activity.CommentActivity
import cn.callalin.android.mars.coach.business.my.activity.MyCoinActivity
import cn.callalin.android.mars.coach.business.my.activity.SettingActivity
import cn.callalin.android.mars.coach.business.my.settings.activity.MyGiftActivity
import cn.callalin.android.mars.coach.business.my.settings.http.MySettingApi
import cn.callalin.android.mars.coach.business.my.settings.model.MySettingJifenSummaryModel
import cn.callalin.android.mars.coach.business.tools.student.activity.SendMessageActivity
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.user.MarsUserPreferences
import cn.callalin.android.mars.common.api.CoachGetInfoIntegrityApi
import cn.callalin.android.mars.common.api.pojo.CoachGetInfoIntegrity
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import wallet.WalletLauncher
import cn.callalin.android.core.activity.UrlRouter

/**
 * A LinearLayout that acts as its own PresenterView; the layout it is inflated from must contain
 * every row id looked up in initView.
 */
class MySettingView : LinearLayout, PresenterView {

    /**
     * Coin total from the most recent successful summary response, 0 until one arrives; the coin
     * row's click handler saves it as the seen count.
     */
    private var coinCount: Int = 0
    /**
     * Row views filled in by initView; each is read by createPresenters, so neither may run before
     * initView or the lateinit access throws.
     */
    private lateinit var jifenView: MySettingItemView
    private lateinit var packageView: MySettingItemView
    private lateinit var giftView: MySettingItemView
    private lateinit var basicInfoView: MySettingItemView
    private lateinit var trainFieldInfoView: MySettingItemView
    private lateinit var subjectTypeInfoView: MySettingItemView
    private lateinit var sparringServiceView: MySettingItemView
    private lateinit var shequView: MySettingItemView
    private lateinit var messageView: MySettingItemView
    private lateinit var commentView: MySettingItemView
    private lateinit var inviteCoachView: MySettingItemView
    private lateinit var inviteStudentView: MySettingItemView
    private lateinit var feedbackView: MySettingItemView
    private lateinit var settingView: MySettingItemView

    /**
     * One presenter per row, created in createPresenters; coursePresenter wraps
     * subjectTypeInfoView even though the names differ.
     */
    private lateinit var jifenPresenter: SettingItemViewPresenter
    private lateinit var packagePresenter: SettingItemViewPresenter
    private lateinit var giftPresenter: SettingItemViewPresenter
    private lateinit var basicInfoPresenter: SettingItemViewPresenter
    private lateinit var trainFieldInfoPresenter: SettingItemViewPresenter
    private lateinit var coursePresenter: SettingItemViewPresenter
    private lateinit var sparringServicePresenter: SettingItemViewPresenter
    private lateinit var shequPresenter: SettingItemViewPresenter
    private lateinit var messagePresenter: SettingItemViewPresenter
    private lateinit var commentPresenter: SettingItemViewPresenter
    private lateinit var inviteCoachPresenter: SettingItemViewPresenter
    private lateinit var inviteStudentPresenter: SettingItemViewPresenter
    private lateinit var feedbackPresenter: SettingItemViewPresenter
    private lateinit var settingPresenter: SettingItemViewPresenter

    /**
     * Re-binds every row on login and logout so login-dependent texts and the gift variant match
     * the new user state; the context check skips binding when the view has none.
     */
    private val listener = object : MarsUserListener {
        override fun onLoginSucceed(user: MarsUser?) {
            if (context != null) {
                bindAllItems()
            }
        }

        // Failed logins and user updates leave the rows as they are.
        override fun onLoginFailed() {

        }

        override fun onLogout(user: MarsUser) {
            if (context != null) {
                bindAllItems()
            }
        }

        override fun onUserUpdated(user: MarsUser) {

        }
    }

    /**
     * Satisfies PresenterView by handing out this view itself.
     */
    override fun getView(): View {
        return this
    }

    constructor(context: Context) : super(context)
    /**
     * Two-argument form used when the view is created from the XML layout in newInstance.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    /**
     * Attaches a click handler to each row presenter and then registers the user listener, so it
     * must run after createPresenters.
     */
    private fun bindClickListeners() {
        jifenPresenter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Most handlers follow one pattern: call onEvent with the row's label, send a
                // logged-out user to login and stop, otherwise open the row's screen.
                MarsUtils.onEvent("我的-我的金币")
                if (!MarsUserManager.getInstance().isLoggedIn) {
                    MarsUserManager.getInstance().login()
                    return
                }
                // The coin screen opens first, then the current coinCount is saved; the next
                // summary load compares against this saved value to pick between item 08 and item
                // 11.
                MyCoinActivity.start(context)
                MarsPreferences.setMyCoinCount(coinCount)
            }
        })
        packagePresenter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MarsUtils.onEvent("我的-我的钱包")
                if (!MarsUserManager.getInstance().isLoggedIn) {
                    MarsUserManager.getInstance().login()
                    return
                }
                // Uses the tapped view's context, which Android always passes to onClick, so the
                // !! does not fail here.
                WalletLauncher.openWallet(v!!.context)
            }
        })
        giftPresenter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MarsUtils.onEvent("我的-我的礼物")
                if (!MarsUserManager.getInstance().isLoggedIn) {
                    MarsUserManager.getInstance().login()
                    return
                }
                // Saving the gift id before opening the gift screen makes isGiftUpdated return
                // false from the next bind onward; the row itself is not re-bound here.
                saveGiftId()
                MyGiftActivity.start(v!!.context)
            }
        })
        basicInfoPresenter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MarsUtils.onEvent("我的-基础信息")
                if (!MarsUserManager.getInstance().isLoggedIn) {
                    MarsUserManager.getInstance().login()
                    return
                }
                // These profile screens are started with CallalinConfig.getContext() rather than
                // the view's own context.
                EditCoachBasicInfoActivity.launch(CallalinConfig.getContext())
            }
        })
        trainFieldInfoPresenter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MarsUtils.onEvent("我的-训练场信息")
                if (!MarsUserManager.getInstance().isLoggedIn) {
                    MarsUserManager.getInstance().login()
                    return
                }
                TrainFieldInfoActivity.start(CallalinConfig.getContext())
            }
        })
        coursePresenter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MarsUtils.onEvent("我的-班型信息")
                if (!MarsUserManager.getInstance().isLoggedIn) {
                    MarsUserManager.getInstance().login()
                    return
                }
                ClassTypeActivity.start(CallalinConfig.getContext())
            }
        })
        sparringServicePresenter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MarsUtils.onEvent("我的-陪练服务")
                if (!MarsUserManager.getInstance().isLoggedIn) {
                    MarsUserManager.getInstance().login()
                    return
                }
                SparringServiceActivity.start(CallalinConfig.getContext())
            }
        })
        shequPresenter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MarsUtils.onEvent("我的-我的社区")
                if (!MarsUserManager.getInstance().isLoggedIn) {
                    MarsUserManager.getInstance().login()
                    return
                }
                UrlRouter.navigate("http://saturn.nav.callalin.cn/user/topicList")
            }
        })
        messagePresenter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MarsUtils.onEvent("我的-群发短信")
                if (!MarsUserManager.getInstance().isLoggedIn) {
                    MarsUserManager.getInstance().login()
                    return
                }
                SendMessageActivity.start(v!!.context)
            }
        })
        commentPresenter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MarsUtils.onEvent("我的-学员点评")
                if (!MarsUserManager.getInstance().isLoggedIn) {
                    MarsUserManager.getInstance().login()
                    return
                }
                CommentActivity.start(v!!.context)
            }
        })
        // Invite coach, invite student, feedback and settings open without a login check.
        inviteCoachPresenter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MarsUtils.onEvent("我的-邀请教练")
                H5PageLauncher.openCoachShare()
            }
        })
        inviteStudentPresenter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MarsUtils.onEvent("我的-邀请学员")
                H5PageLauncher.openRecommend()
            }
        })
        feedbackPresenter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Feedback opens its screen before calling onEvent, the reverse of the other
                // handlers.
                MarsUtils.openShareActivity()
                MarsUtils.onEvent("我的-意见反馈")
            }
        })
        settingPresenter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MarsUtils.onEvent("我的-设置")

                SettingActivity.start(context)
            }
        })
        MarsUserManager.getInstance().addListener(listener)
    }

    /**
     * Wraps each row view in its presenter; the pairing here fixes which view each later bind and
     * setActionText call changes.
     */
    private fun createPresenters() {
        jifenPresenter = SettingItemViewPresenter(jifenView)
        packagePresenter = SettingItemViewPresenter(packageView)
        giftPresenter = SettingItemViewPresenter(giftView)
        basicInfoPresenter = SettingItemViewPresenter(basicInfoView)
        trainFieldInfoPresenter = SettingItemViewPresenter(trainFieldInfoView)
        coursePresenter = SettingItemViewPresenter(subjectTypeInfoView)
        sparringServicePresenter = SettingItemViewPresenter(sparringServiceView)
        shequPresenter = SettingItemViewPresenter(shequView)
        messagePresenter = SettingItemViewPresenter(messageView)
        commentPresenter = SettingItemViewPresenter(commentView)
        inviteCoachPresenter = SettingItemViewPresenter(inviteCoachView)
        inviteStudentPresenter = SettingItemViewPresenter(inviteStudentView)
        feedbackPresenter = SettingItemViewPresenter(feedbackView)
        settingPresenter = SettingItemViewPresenter(settingView)
    }

    /**
     * Binds every presenter to its DataUtils item, then starts both summary loads and sets the
     * coach-info refresh listener; login and logout call it again, which repeats all of these
     * steps.
     */
    private fun bindAllItems() {
        jifenPresenter.bind(DataUtils.createSettingItem08())
        packagePresenter.bind(DataUtils.createSettingItem10())

        // Item 04 is shown when isGiftUpdated reports a changed gift id, item 05 otherwise.
        giftPresenter.bind(if (isGiftUpdated())
            DataUtils.createSettingItem04()
        else
            DataUtils.createSettingItem05()
        )

        basicInfoPresenter.bind(DataUtils.createSettingItem01())
        trainFieldInfoPresenter.bind(DataUtils.createSettingItem16())
        coursePresenter.bind(DataUtils.createSettingItem15())
        sparringServicePresenter.bind(DataUtils.createSettingItem14())
        shequPresenter.bind(DataUtils.createSettingItem13())
        messagePresenter.bind(DataUtils.createSettingItem09())
        commentPresenter.bind(DataUtils.createSettingItem02())
        inviteCoachPresenter.bind(DataUtils.createSettingItem06())
        inviteStudentPresenter.bind(DataUtils.createSettingItem07())
        feedbackPresenter.bind(DataUtils.createSettingItem03())
        settingPresenter.bind(DataUtils.createSettingItem12())

        // Both loads run after the rows are bound, so their action texts are applied on top of the
        // freshly bound items.
        loadJifenSummary()
        loadCoachIntegrity()

        // Each refresh signal re-runs only the completeness request, not the full binding.
        RefreshCoachInfoManager.newInstance().setListener(object : RefreshCoachInfoListener {
            override fun onRefresh() {
                loadCoachIntegrity()
            }
        })

    }

    /**
     * For a logged-in coach, fetches which profile sections are filled in and labels each
     * incomplete row; for anyone else it clears those four labels.
     */
    private fun loadCoachIntegrity() {
        if (MarsUserManager.getInstance().isLoggedIn && MarsUserManager.getInstance().marsUser?.role == UserRole.COACH) {
            HttpApiHelper.executeAsync(object : HttpCallback<CoachGetInfoIntegrity>() {

                // A null response changes nothing, so the labels keep whatever they showed before;
                // each complete section gets its label cleared with null.
                override fun onSuccess(integrity: CoachGetInfoIntegrity?) {
                    if (integrity != null) {
                        if (!integrity.isHasBaseInfo) {
                            basicInfoPresenter.setActionText("未完善")
                        } else {
                            basicInfoPresenter.setActionText(null)
                        }
                        if (!integrity.isHasTrainFieldInfo) {
                            trainFieldInfoPresenter.setActionText("完善后进行推广")
                        } else {
                            trainFieldInfoPresenter.setActionText(null)
                        }
                        if (!integrity.isHasCourseInfo) {
                            coursePresenter.setActionText("完善后开始招生")
                        } else {
                            coursePresenter.setActionText(null)
                        }
                        if (!integrity.isHasPeilianInfo) {
                            sparringServicePresenter.setActionText("未开启")
                        } else {
                            sparringServicePresenter.setActionText(null)
                        }

                    }

                }

                // Runs the blocking completeness request; HttpApiHelper.executeAsync calls it and
                // hands its result to onSuccess.
                @Throws(ApiException::class, HttpException::class, InternalException::class)
                override fun request(): CoachGetInfoIntegrity {
                    return CoachGetInfoIntegrityApi().request()
                }
            })
        } else {
            // Logged out, or logged in with a role other than COACH, leaves the four profile rows
            // with no action text.
            basicInfoPresenter.setActionText(null)
            trainFieldInfoPresenter.setActionText(null)
            coursePresenter.setActionText(null)
            sparringServicePresenter.setActionText(null)
        }
    }

    /**
     * For a logged-in coach, fetches coin, wallet, gift and score figures and writes them into the
     * matching rows; otherwise clears the coin, wallet and gift texts, while the comment row is
     * left as it is.
     */
    private fun loadJifenSummary() {
        if (MarsUserManager.getInstance().isLoggedIn && MarsUserManager.getInstance().marsUser?.role == UserRole.COACH) {
            HttpApiHelper.executeAsync(object : HttpCallback<MySettingJifenSummaryModel>() {
                override fun onSuccess(model: MySettingJifenSummaryModel?) {
                    if (model != null) {
                        // Item 08 is used when the saved count equals the server's coin count,
                        // item 11 when they differ; e.g. saved 20 and server 25 gives item 11
                        // until a tap on the row saves 25.
                        jifenPresenter.bind(if (MarsPreferences.getMyCoinCount() == model.coin) DataUtils.createSettingItem08() else DataUtils.createSettingItem11())
                        coinCount = model.coin
                        // The text is set after the coin row is re-bound; e.g. coin 25 with
                        // overdueCoin 3 gives "25个(即将过期3金币)", and overdueCoin 0 gives just "25个".
                        var actionText: String = "${model.coin}个"
                        if (model.overdueCoin > 0) {
                            actionText += "(即将过期${model.overdueCoin}金币)"
                        }
                        jifenPresenter.setActionText(actionText)

                        // A negative money value leaves the wallet text unchanged instead of
                        // showing it.
                        if (model.money >= 0) packagePresenter.setActionText("${model.money}元")

                        giftPresenter.setActionText("${model.giftCount}个")

                        // A score message from the server takes precedence; only when it is null
                        // does the numeric score with the "分" suffix appear.
                        if (model.scoreMessage != null) {
                            commentPresenter.setActionText(model.scoreMessage)
                        } else {
                            commentPresenter.setActionText("${model.score}分")
                        }
                    }
                }

                // Blocking fetch of the summary; it may return null, which onSuccess ignores.
                @Throws(Exception::class)
                override fun request(): MySettingJifenSummaryModel? {
                    return MySettingApi().jifenSummary
                }

                // An error code of -401 is swallowed with no further handling; every other code
                // goes to the default HttpCallback handling.
                override fun onRequestError(code: Int, message: String, apiResponse: ApiResponse) {
                    if (code == -401) return
                    super.onRequestError(code, message, apiResponse)
                }
            })
        } else {
            // Only these three texts are cleared; the comment row keeps its previous text.
            jifenPresenter.setActionText(null)
            packagePresenter.setActionText(null)
            giftPresenter.setActionText(null)
        }
    }

    /**
     * Reports whether the current user's gift id differs from the one saved at the last gift tap;
     * false when logged out or when no positive id has been saved, e.g. saved 5 with gift id 7
     * gives true, saved 0 gives false.
     */
    private fun isGiftUpdated(): Boolean {
        if (!MarsUserManager.getInstance().isLoggedIn) return false
        val lastGiftId = MarsUserPreferences.getLastGift()
        return if (lastGiftId <= 0) false else lastGiftId != MarsUserManager.getInstance().marsUser?.getGiftId()
    }

    /**
     * Stores the current user's gift id as the last seen one; does nothing when there is no user.
     */
    private fun saveGiftId() {
        if (MarsUserManager.getInstance().marsUser == null) return
        MarsUserPreferences.setLastGift(MarsUserManager.getInstance().marsUser?.getGiftId()!!)
    }

    companion object {
        /**
         * Both factories inflate the same layout and cast its root, so that root must be a
         * MySettingView or the cast throws ClassCastException.
         */
        fun newInstance(parent: ViewGroup): MySettingView {
            return ViewInflater.inflate(parent, R.layout.mars_core__my_fragment_setting_item) as MySettingView
        }

        fun newInstance(context: Context): MySettingView {
            return ViewInflater.inflate(context, R.layout.mars_core__my_fragment_setting_item) as MySettingView
        }
    }

    /**
     * Looks up each row by id; the rows must exist in the inflated layout.
     */
    private fun initView() {
        jifenView = findViewById(R.id.setting_item_jifen)
        packageView = findViewById(R.id.setting_item_package)
        giftView = findViewById(R.id.setting_item_gift)
        basicInfoView = findViewById(R.id.setting_basic_info)
        trainFieldInfoView = findViewById(R.id.setting_train_field_info)
        subjectTypeInfoView = findViewById(R.id.setting_subject_type)
        sparringServiceView = findViewById(R.id.setting_sparring_service)
        shequView = findViewById(R.id.setting_shequ)
        messageView = findViewById(R.id.setting_item_message)
        commentView = findViewById(R.id.setting_item_comment)
        inviteCoachView = findViewById(R.id.setting_invite_coach)
        inviteStudentView = findViewById(R.id.setting_invite_student)
        feedbackView = findViewById(R.id.setting_item_feedback)
        settingView = findViewById(R.id.setting_item_setting)

    }


    /**
     * Children exist only once inflation finishes, so the setup runs here, in an order each step
     * depends on: find the views, wrap them in presenters, attach handlers, then bind.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        createPresenters()
        bindClickListeners()
        bindAllItems()
    }

}
