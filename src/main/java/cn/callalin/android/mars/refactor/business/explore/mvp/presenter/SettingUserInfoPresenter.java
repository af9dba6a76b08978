/*
 * Renders the user header of a settings screen for two cases. When logged out, bind shows the
 * login button and hides the user details, sign-in buttons, verified mark and gold mark. A tap
 * anywhere on the header then starts login. When logged in, it fills avatar, name, school and
 * teaching age from MarsUserManager's user. It also picks a configured or default sign-in button
 * and sets the verified mark from VerifyStatusManager. A listener registered in the constructor
 * keeps that mark in step with later status changes, and profileClicked records a header tap for
 * callers to read and reset.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.WebUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.H5PageLauncher;
import cn.callalin.android.mars.refactor.business.coach.activity.EditCoachBasicInfoActivity;
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MySettingUserInfoView;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.manager.VerifyStatusManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

import java.io.Serializable;

import imageloader.ImageLoader2;
import json.GsonUtils;

public class SettingUserInfoPresenter extends MvpPresenter<MySettingUserInfoView, BaseModel> {

    /**
     * Set true only by the logged-in header click; nothing here clears it, so callers reset it
     * through setProfileClicked.
     */
    private boolean profileClicked;

    public SettingUserInfoPresenter(MySettingUserInfoView view) {
        super(view);
        // The listener field's initializer has already run right after super(view), so a non-null
        // listener is registered. Registration happens once per presenter, not on each bind.
        VerifyStatusManager.getInstance().addListener(verifyStatusListener);
    }

    @Override
    public void bind(BaseModel baseModel) {
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            view.getVerifiedSign().setVisibility(View.GONE);
            view.getLoginBtn().setVisibility(View.VISIBLE);
            view.getUserInfoContainer().setVisibility(View.INVISIBLE);
            view.getDefaultSignInButton().setVisibility(View.INVISIBLE);
            view.getConfigurationSignInButton().setVisibility(View.INVISIBLE);
            view.getAvatar().setImageResource(R.drawable.mars__default_avatar_no_login);
            view.getGoldCoachSign().setVisibility(View.GONE);

            // Replaces any earlier header click handler, so a header bound after logout no longer
            // opens the profile editor.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MarsUserManager.getInstance().login();
                }
            });
        } else {
            // Dereferenced below without a null check, so it must be non-null whenever isLoggedIn
            // is true.
            final MarsUser user = MarsUserManager.getInstance().getUser();

            view.getLoginBtn().setVisibility(View.INVISIBLE);
            view.getUserInfoContainer().setVisibility(View.VISIBLE);
            view.getDefaultSignInButton().setVisibility(View.VISIBLE);

            // Read on every bind, so a changed config value takes effect at the next bind.
            final SignInImages signInImages = loadSignInImages();
            if (signInImages != null) {
                view.getConfigurationSignInButton().setVisibility(View.VISIBLE);
                view.getDefaultSignInButton().setVisibility(View.INVISIBLE);
                // Only the undone image URL is used for the button.
                ImageLoader2.loadImage(view.getConfigurationSignInButton(), signInImages.undoneImageUrl, -1);
            } else {
                view.getConfigurationSignInButton().setVisibility(View.INVISIBLE);
                view.getDefaultSignInButton().setVisibility(View.VISIBLE);
            }

            // Applies the current status now; later changes arrive through verifyStatusListener.
            updateVerifiedSign(VerifyStatusManager.getInstance().getCurrentVerifyStatus());

            ImageUtils.setAvatar(view.getAvatar(), user.getAvatar());
            view.getUserName().setText(user.getName());
            view.getSchoolName().setText(user.getJiaxiaoName());
            view.getTeachAge().setVisibility(View.VISIBLE);
            view.getTeachAge().setText(StringUtils.getString(R.string.my_teach_age, user.getTeachAge()));

            // Inside onClick the parameter is named v, so view here is the presenter's view field
            // and supplies the launch context.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditCoachBasicInfoActivity.instance.launch(view.getContext());
                    MarsUtils.onEvent("我的-顶部个人资料点击");
                    profileClicked = true;
                }
            });

            view.getDefaultSignInButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    H5PageLauncher.INSTANCE.openSignInPage();
                }
            });

            view.getConfigurationSignInButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // signInImages is the value captured at this bind, so the button opens the
                    // sign-in page only if images were loaded then.
                    if (signInImages != null) {
                        H5PageLauncher.INSTANCE.openSignInPage();
                    }
                }
            });

            // Exactly 0 hides the gold mark; any other value shows it.
            if (user.getGoldCoach() == 0) {
                view.getGoldCoachSign().setVisibility(View.GONE);
            } else {
                view.getGoldCoachSign().setVisibility(View.VISIBLE);
            }
            view.getGoldCoachSign().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebUtils.openUrl(view.getContext(), "http://share.example/activity/coach-iteration67/master/introduce.html");
                }
            });
        }
    }

    private static class SignInImages implements Serializable {
        String doneImageUrl;
        String undoneImageUrl;
    }

    /**
     * Reads the JSON under the mars_sign_in_images config key and parses it with Gson; a null
     * result selects the default sign-in button in bind.
     */
    private SignInImages loadSignInImages() {
        String signInData = ConfigManager.getInstance().getString("mars_sign_in_images", "");
        SignInImages signInImages = GsonUtils.getGson().fromJson(signInData, SignInImages.class);

        if (signInImages == null) {
            return null;
        }
        return signInImages;
    }

    public void setProfileClicked(boolean profileClicked) {
        this.profileClicked = profileClicked;
    }

    public boolean isProfileClicked() {
        return profileClicked;
    }

    /**
     * Declared after the constructor but initialized before its body runs, since field
     * initializers execute right after super(view).
     */
    private VerifyStatusManager.VerifyStatusChangeListener verifyStatusListener
            = new VerifyStatusManager.VerifyStatusChangeListener() {
        @Override
        public void onVerifyStatusChanged(VerifyStatusManager.VerifyStatus verifyStatus) {
            updateVerifiedSign(verifyStatus);
        }
    };

    private void updateVerifiedSign(VerifyStatusManager.VerifyStatus verifyStatus) {
        // The logged-out state wins over any status, so a change event after logout cannot show
        // the mark.
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            view.getVerifiedSign().setVisibility(View.GONE);
            return;
        }

        // A null status counts as NO_VERIFY. Only VERIFY_SUCCESS shows the mark; for example,
        // VERIFY_PROCESS or VERIFY_FAILED keep it GONE.
        verifyStatus = verifyStatus == null ? VerifyStatusManager.VerifyStatus.NO_VERIFY : verifyStatus;
        switch (verifyStatus) {
            case VERIFY_SUCCESS:
                view.getVerifiedSign().setVisibility(View.VISIBLE);
                break;
            default:
                view.getVerifiedSign().setVisibility(View.GONE);
                break;
        }

    }
}
