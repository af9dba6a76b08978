/*
 * Keeps the coach header on the mine screen in step with login and verification state. bind fills
 * it from the given model or, when none is given, from the current state of the user and
 * verify-status managers. The listeners registered at construction repeat the same refresh on
 * login, logout, profile update or verification change. refreshUserInfo switches between a
 * logged-out layout and a profile layout with a sign-in button chosen from config, while
 * refreshVerifyStatus handles only the verified badge.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.presenter

import android.view.View
import cn.callalin.android.core.config.ConfigManager
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.WebUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.business.main.mvp.model.MarsUserAdaptModel
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCoachBasicInfoActivity
import cn.callalin.android.mars.coach.business.mine.mvp.view.CoachUserInfoView
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import image.ImageLoader
import java.io.Serializable
import org.jetbrains.anko.onClick

class CoachUserInfoPresenter(headViewCoach: CoachUserInfoView) : BasePresenter<CoachUserInfoView, MarsUserAdaptModel>(headViewCoach) {

    companion object {
        private const val signInImagesKey = "mars_sign_in_images"
        private const val introduceUrl = "http://share.example/activity/introduce.html"
    }

    // Sign-in button images, stored as JSON in the config under signInImagesKey
    private class SignInImages : Serializable {
        internal var doneImageUrl: String? = null
        /**
         * undoneImageUrl is the image the configured sign-in button displays in refreshUserInfo.
         */
        internal var undoneImageUrl: String? = null
    }

    /**
     * Listeners are registered once per presenter at construction; logout passes null, so
     * refreshUserInfo always takes its logged-out branch then.
     */
    init {
        initClickListeners()
        MarsUserManager.getInstance().addListener(object : SimpleMarsUserListener() {
            override fun onLogin(user: MarsUser) {
                refreshUserInfo(user)
            }

            override fun onUserInfoUpdated(user: MarsUser) {
                refreshUserInfo(user)
            }

            override fun onLogout(user: MarsUser?) {
                refreshUserInfo(null)
            }
        })
        VerifyStatusManager.getInstance().addListener(object : VerifyStatusManager.VerifyStatusChangeListener {
            override fun onVerifyStatusChanged(status: VerifyStatusManager.VerifyStatus?) {
                refreshVerifyStatus(status)
            }
        })
    }

    override fun bind(model: MarsUserAdaptModel?) {
        // A null model falls back to the managers' current user and verify status, so binding
        // without data still shows real state.
        if (model != null) {
            refreshUserInfo(model.marsUser)
            refreshVerifyStatus(model.verifyStatus)
        } else {
            refreshUserInfo(MarsUserManager.getInstance().marsUser)
            refreshVerifyStatus(VerifyStatusManager.getInstance().verifyStatus)
        }
    }

    private fun refreshUserInfo(user: MarsUser?) {
        // A null user and a logged-out manager both lead to the logged-out layout, so a stale user
        // object cannot show profile data after logout.
        if (user == null || !MarsUserManager.getInstance().isLoggedIn()) {
            view.verifiedSign.visibility = View.GONE
            view.loginBtn.visibility = View.VISIBLE
            view.userInfoContainer.visibility = View.INVISIBLE
            view.defaultSignInButton.visibility = View.INVISIBLE
            view.configurationSignInButton.visibility = View.INVISIBLE
            view.avatar.setImageResource(R.drawable.mars__avatar_coach_default)
            view.goldCoachSign.visibility = View.GONE
        } else {
            // Reading or parsing the config string may throw; the catch only logs, leaving both
            // sign-in buttons as they were and relying on the check after this block.
            try {
                val signInImagesJson = ConfigManager.getInstance().getString(signInImagesKey, "")
                val images = JsonUtils.getInstance().fromJson(signInImagesJson, SignInImages::class.java)
                // A parsed config object switches to the configured button showing the undone
                // image, while null falls back to the default button; both buttons open the same
                // sign-in page.
                if (images != null) {
                    view.configurationSignInButton.visibility = View.VISIBLE
                    view.defaultSignInButton.visibility = View.INVISIBLE
                    ImageLoader.displayImage(view.configurationSignInButton, images.undoneImageUrl, -1)
                    view.configurationSignInButton.onClick {
                        H5PageLauncher.openSignInPage()
                    }
                } else {
                    view.configurationSignInButton.visibility = View.INVISIBLE
                    view.defaultSignInButton.visibility = View.VISIBLE
                    view.defaultSignInButton.onClick {
                        H5PageLauncher.openSignInPage()
                    }
                }
            } catch (e: Exception) {
                LogUtils.d(javaClass.name, e.message)
            }

            view.loginBtn.visibility = View.INVISIBLE
            view.userInfoContainer.visibility = View.VISIBLE
            // Covers the exception path: if the configured button did not end up visible, the
            // default one is shown, so a logged-in user sees one of the two sign-in buttons.
            if (view.configurationSignInButton.visibility != View.VISIBLE) {
                view.defaultSignInButton.visibility = View.VISIBLE
            }
            view.teachAge.visibility = View.VISIBLE
            // Any goldCoach value other than 0, such as 1 or 2, shows the gold badge.
            view.goldCoachSign.visibility = if (user.goldCoach == 0) View.GONE else View.VISIBLE

            MarsImageUtils.displayAvatar(view.avatar, user.avatar)
            view.userName.text = user.name
            view.schoolName.text = user.jiaxiaoName
            view.teachAge.text = StringUtils.getString(R.string.my_teach_age, user.teachAge)
        }
    }

    fun refreshVerifyStatus(status: VerifyStatusManager.VerifyStatus?) {
        // Only VERIFY_SUCCESS shows the verified badge; a null status, any other status or a
        // logged-out user hides it.
        if (status == null || !MarsUserManager.getInstance().isLoggedIn()) {
            view.verifiedSign.visibility = View.GONE
        } else {
            view.verifiedSign.visibility = if (VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS == status) View.VISIBLE else View.GONE
        }
    }

    private fun initClickListeners() {
        // The whole header view is clickable: when logged in it opens the basic-info editor and
        // records an analytics event, otherwise it starts login; the gold badge has its own
        // listener that opens the introduction page.
        view?.onClick {
            if (MarsUserManager.getInstance().isLoggedIn()) {
                EditCoachBasicInfoActivity.launch(view.context)
                MarsUtils.onEvent("我的-顶部个人资料点击")
            } else {
                MarsUserManager.getInstance().login()
            }
        }
        view?.goldCoachSign?.onClick {
            WebUtils.openUrl(view.context, introduceUrl)
        }
    }
}
