/*
 * Keeps the coach header on the "my" page in step with the login state, the remote sign-in button
 * config and the verification status. It registers a user listener and a verification listener at
 * construction, so logout, login and profile updates re-render the header without a new bind.
 * `refreshUserInfo` toggles between a logged-in layout (name, school, teaching age, badges,
 * sign-in button) and a logged-out layout. `refreshVerifyStatus` runs separately and shows the
 * verified mark only for a logged-in user whose status is `VERIFY_SUCCESS`. `bind` uses the
 * model's values when given, otherwise the managers' current values.
 */
package cn.callalin.android.mars.coach.business.my.mvp.presenter

import util.H5Launcher
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.config.ConfigManager as RemoteConfig
import image.ImageLoader
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.mvp.model.MarsUserAdaptModel
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCoachBasicInfoActivity
import cn.callalin.android.mars.coach.business.my.mvp.view.CoachUserInfoView
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.BiaobingStatus
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.ui.MyHonourActivity
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.common.util.MarsUtils
import java.io.Serializable

class CoachUserInfoPresenter(headViewCoach: CoachUserInfoView) : BasePresenter2<CoachUserInfoView, MarsUserAdaptModel>(headViewCoach) {

    /**
     * Logout passes null so `refreshUserInfo` takes its logged-out branch; the other two events
     * pass the new user.
     */
    private val listener = object : SimpleMarsUserListener() {

        override fun onLogout(user: MarsUser?) {
            refreshUserInfo(null)
        }

        override fun onUserUpdated(user: MarsUser) {
            refreshUserInfo(user)
        }

        override fun onLoginSucceed(user: MarsUser) {
            refreshUserInfo(user)
        }
    }

    init {
        initClickListeners()
        MarsUserManager.getInstance().addListener(listener)
        VerifyStatusManager.getInstance().addStatusListener(object : VerifyStatusManager.VerifyStatusChangeListener {
            override fun onStatusChanged(status: VerifyStatusManager.VerifyStatus) {
                refreshVerifyStatus(status)
            }

        })
    }

    /**
     * A tap on the header asks a logged-out user to log in; a logged-in user goes to the
     * edit-profile screen.
     */
    private fun initClickListeners() {
        view?.setOnClickListener {
            //没有登录直接登录
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
                return@setOnClickListener
            }

            EditCoachBasicInfoActivity.launch(view.context)
            MarsUtils.onEvent("我的-顶部个人资料点击")
        }

        view?.goldCoachSign?.setOnClickListener {
            H5Launcher.openUrl(view.context, INTRODUCE_URL)
        }

        view.biaobing.setOnClickListener {
            MyHonourActivity.start(view.context)
            MarsUtils.onEvent("我的-顶部个人资料-教学标兵-点击")
        }
    }

    /**
     * The logged-in layout needs both a non-null user and the manager reporting a login, so a
     * stale user object after logout still gets the logged-out layout.
     */
    private fun refreshUserInfo(user: MarsUser?) {
        //已登录状态
        if (user != null && MarsUserManager.getInstance().isLoggedIn) {
            try {
                // The remote config value is JSON for `SignInImages`; when it parses to an object,
                // the configured image button replaces the default one.
                val signInImages = RemoteConfig.getInstance().getString(SIGN_IN_IMAGES_KEY, "")
                val images = JsonUtils.getInstance().fromJson(signInImages, SignInImages::class.java)

                if (images != null) {
                    view.configurationSignInButton.visibility = View.VISIBLE
                    view.defaultSignInButton.visibility = View.INVISIBLE

                    ImageLoader.displayImage(view.configurationSignInButton, images.undoneImageUrl, -1)
                    view.configurationSignInButton.setOnClickListener {
                        H5PageLauncher.openSignInPage()
                    }

                } else {
                    view.configurationSignInButton.visibility = View.INVISIBLE
                    view.defaultSignInButton.visibility = View.VISIBLE

                    view.defaultSignInButton.setOnClickListener {
                        H5PageLauncher.openSignInPage()
                    }
                }

            } catch (e: Exception) {
                Logger.d(CoachUserInfoPresenter::class.java.name, e.message)
            }

            view.loginBtn.visibility = View.INVISIBLE
            view.userInfoContainer.visibility = View.VISIBLE
            // Covers the exception path, where neither branch above set visibility, so a logged-in
            // user always has one sign-in button showing.
            if (view.configurationSignInButton.visibility != View.VISIBLE) {
                view.defaultSignInButton.visibility = View.VISIBLE
            }

            //如果是金教练
            view.teachAge.visibility = View.VISIBLE
            // Any non-zero `goldCoach` value, for example 1, shows the badge; 0 removes it from
            // the layout.
            view.goldCoachSign.visibility = if (user.goldCoach == 0) View.GONE else View.VISIBLE
            //表兵
            view.biaobing.visibility = if (user.voiceRankStatus == BiaobingStatus.GET.status) View.VISIBLE else View.INVISIBLE

            MarsImageUtils.loadPlaceholderImage(view.avatar, user.avatar)
            view.userName.text = user.name
            view.schoolName.text = user.jiaxiaoName
            view.teachAge.text = StringUtils.getString(R.string.mars__main_head_teach_age, user.teachAge)
        } else {
            //未登录状态
            view.verifiedSign.visibility = View.GONE
            view.loginBtn.visibility = View.VISIBLE
            view.userInfoContainer.visibility = View.INVISIBLE
            view.defaultSignInButton.visibility = View.INVISIBLE
            view.configurationSignInButton.visibility = View.INVISIBLE
            //恢复默认头像
            view.avatar.setImageResource(R.mipmap.mars__image_loading_default_bg)
            view.goldCoachSign.visibility = View.GONE
        }
    }

    override fun bind(model: MarsUserAdaptModel?) {
        if (model != null) {
            refreshUserInfo(model.marsUser)
            refreshVerifyStatus(model.verifyStatus)
        } else {
            refreshUserInfo(MarsUserManager.getInstance().marsUser)
            refreshVerifyStatus(VerifyStatusManager.getInstance().currentStatus)
        }
    }

    /**
     * A null status or a logged-out user hides the mark; any status other than `VERIFY_SUCCESS`
     * also hides it.
     */
    private fun refreshVerifyStatus(status: VerifyStatusManager.VerifyStatus?) {
        if (status == null || !MarsUserManager.getInstance().isLoggedIn) {
            view.verifiedSign.visibility = View.GONE
        } else {
            view.verifiedSign.visibility = if (VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS == status) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shape of the remote sign-in config; only `undoneImageUrl` is read, as the configured
     * button's image.
     */
    private class SignInImages : Serializable {
        internal var undoneImageUrl: String? = null
    }

    companion object {
        const val INTRODUCE_URL = "https://share-m.example/activity/master/introduce.html"
        const val SIGN_IN_IMAGES_KEY = "mars_sign_in_images"
    }
}
