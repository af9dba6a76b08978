/*
 * The header of the settings screen, holding the avatar, name, school, teaching age, two badges,
 * two sign-in controls, a login control and the container for the user details. onFinishInflate
 * collects all ten children into fields once inflation ends. Presenters then read them through the
 * getters to fill them in or to show and hide them.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class MySettingUserInfoView extends RelativeLayout implements MvpView {
    private CallalinImageView avatar;
    private TextView userName;
    private TextView schoolName;
    private TextView teachAge;
    private ImageView verifiedSign;
    private TextView defaultSignInButton;
    /**
     * This field is held with the CallalinImageView type, unlike the TextView default sign-in
     * button, so its getter gives callers that view's own methods without a cast.
     */
    private CallalinImageView configurationSignInButton;
    /**
     * Kept as plain View, so the id may name any view type in the layout, and callers get only
     * View methods from the getter.
     */
    private View loginBtn;
    private View userInfoContainer;
    private ImageView goldCoachSign;

    public MySettingUserInfoView(Context context) {
        super(context);
    }

    public MySettingUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates with the given parent's context and params. The root element of the layout must be
     * this class, or the cast throws.
     */
    public static MySettingUserInfoView inflateFromParent(ViewGroup parent) {
        return (MySettingUserInfoView) ViewUtils.inflate(parent, R.layout.mars__view_my_user_info);
    }

    public static MySettingUserInfoView createFromContext(Context context) {
        return (MySettingUserInfoView) ViewUtils.newInstance(context, R.layout.mars__view_my_user_info);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs only from onFinishInflate, after the XML children exist. Each cast throws
     * ClassCastException if its id names a view of another type, and a missing id leaves the field
     * null.
     */
    private void initView() {
        avatar = (CallalinImageView) findViewById(R.id.avatar);
        userName = (TextView) findViewById(R.id.user_name);
        schoolName = (TextView) findViewById(R.id.school_name);
        teachAge = (TextView) findViewById(R.id.teach_age);
        verifiedSign = (ImageView) findViewById(R.id.verified_sign);
        userInfoContainer = findViewById(R.id.user_info_container);
        loginBtn = findViewById(R.id.login);
        goldCoachSign = (ImageView) findViewById(R.id.gold_coach_sign);
        // The two sign-in views are separate lookups with different types, one a TextView and one
        // a CallalinImageView; each id must match its cast.
        defaultSignInButton = (TextView) findViewById(R.id.default_sign_in_button);
        configurationSignInButton = (CallalinImageView) findViewById(R.id.configuration_sign_in_button);
    }

    public CallalinImageView getAvatar() {
        return avatar;
    }

    public TextView getUserName() {
        return userName;
    }

    public TextView getSchoolName() {
        return schoolName;
    }

    public TextView getTeachAge() {
        return teachAge;
    }

    public ImageView getVerifiedSign() {
        return verifiedSign;
    }

    public TextView getDefaultSignInButton() {
        return defaultSignInButton;
    }

    public View getLoginBtn() {
        return loginBtn;
    }

    public View getUserInfoContainer() {
        return userInfoContainer;
    }

    public ImageView getGoldCoachSign() {
        return goldCoachSign;
    }

    public CallalinImageView getConfigurationSignInButton() {
        return configurationSignInButton;
    }

    @Override
    public View getView() {
        return this;
    }
}
