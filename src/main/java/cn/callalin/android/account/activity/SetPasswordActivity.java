/*
 * Screen for entering a password after an SMS check, launched with an Intent made by the nested
 * Builder. On start it reads the SMS id, token, password type and origin from the Intent, and
 * closes itself with a toast if any is invalid. On confirm it checks the password length, then
 * runs one of three ApiTasks through BackgroundExecutor, chosen by password type and origin. Each
 * task's success handler updates account state through AccountStateHelper, sets RESULT_OK and
 * finishes the activity.
 */
package cn.callalin.android.account.activity;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.RestrictTo;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.framework.core.R;

import state.AccountStateHelper;

import helper.ShowKeyboardTask;

import api.FindPasswordApi;
import api.PasswordApi;
import api.ResetPasswordApi;

import cn.callalin.android.core.config.BackgroundExecutor;

import task.ApiTask;

import util.Analytics;

/**
 * 设置密码页面。
 */
@ContentView(resName = "account__activity_set_password")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SetPasswordActivity extends AccountBaseActivity {
    /**
     * Intent extra keys shared by Builder.build and checkIntentParams; renaming a key on one side
     * only makes every launch fail the intent check.
     */
    public static final String EXTRA_FROM = "__extra_from__";
    public static final String EXTRA_FROM_LOGIN_SMS = "__from_login_sms_set_password__";
    public static final String EXTRA_SMS_ID = "__sms_id__";
    public static final String EXTRA_SMS_TOKEN = "__sms_token__";
    public static final String EXTRA_PASSWORD_TYPE = "__password_type__";
    /**
     * Filled from the Intent by checkIntentParams. passwordType is -1 when its extra is absent.
     */
    public String smsId;
    public String smsToken;
    public int passwordType;
    public String from;

    @ViewById(resName = "title_bar_center")
    public TextView titleView;

    @ViewById(resName = "password")
    public EditText passwordEdit;

    @SystemService
    public InputMethodManager inputMethodManager;


    @Override
    public String getStatName() {
        return "设置密码页";
    }

    @AfterViews
    public void afterViews() {
        // checkIntentParams has already called finish on failure, so the title and keyboard task
        // are skipped for a screen that is closing.
        if (!checkIntentParams()) {
            return;
        }
        titleView.setText("设置密码");
        // Posted 500 ms later rather than run at once.
        ToastUtils.postDelayed(new ShowKeyboardTask(this), 500);
    }

    /**
     * Static accessors returning the given activity's injected fields, for code outside this class
     * that holds only the activity.
     */
    public static EditText getPasswordEdit(SetPasswordActivity activity) {
        return activity.passwordEdit;
    }

    public static InputMethodManager getInputMethodManager(SetPasswordActivity activity) {
        return activity.inputMethodManager;
    }

    private boolean checkIntentParams() {
        Intent intent = getIntent();
        smsId = intent.getStringExtra(EXTRA_SMS_ID);
        smsToken = intent.getStringExtra(EXTRA_SMS_TOKEN);
        // The -1 default matches neither TYPE_CREATE (1) nor TYPE_RESET (2), so a missing type
        // extra is rejected by the second check below.
        passwordType = intent.getIntExtra(EXTRA_PASSWORD_TYPE, -1);
        from = intent.getStringExtra(EXTRA_FROM);

        // Id and token are both required because every task sends them with the password; either
        // one empty closes the screen.
        if (StringUtils.isEmpty(smsToken) || StringUtils.isEmpty(smsId)) {
            ToastUtils.show("非法访问本界面");
            finish();
            return false;
        }
        if (passwordType != Builder.TYPE_CREATE && passwordType != Builder.TYPE_RESET) {
            ToastUtils.show("非法的密码设置类型:" + passwordType);
            finish();
            return false;
        }

        return true;
    }

    @Click(resName = {"title_bar_left", "btn_ok", "password_eye"})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_left) {
            finish();
        } else if (id == R.id.btn_ok) {
            submitPassword();
        } else if (id == R.id.password_eye) {
            // show is true when the text is masked right now: the click then unmasks it, and the
            // eye view's selected state follows whether the text is visible.
            boolean show = passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod;
            passwordEdit.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            view.setSelected(show);
            // Puts the cursor back at the end of the text after the transformation method is
            // swapped.
            passwordEdit.setSelection(passwordEdit.length());
        }
    }

    private void submitPassword() {
        String password = passwordEdit.getText().toString();
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
        } else if (password.length() < 6 || password.length() > 20) {
            ToastUtils.show("密码应由6-20个字符组成");
        } else {
            // checkIntentParams has already limited passwordType to these two values, so one
            // branch always runs.
            if (passwordType == Builder.TYPE_CREATE) {
                requestCreatePassword(password);
            } else if (passwordType == Builder.TYPE_RESET) {
                requestResetPassword(password);
            }
        }
    }

    private void requestCreatePassword(String password) {
        FindPasswordTask task = new FindPasswordTask(this, password,
                smsId, smsToken);
        BackgroundExecutor.execute(task);
    }

    private void requestResetPassword(String password) {
        // A null or absent origin does not equal the constant, so it takes the SetPasswordTask
        // path.
        if (EXTRA_FROM_LOGIN_SMS.equals(from)) {
            // 设置密码+登录
            LoginSmsSetPasswordTask task = new LoginSmsSetPasswordTask(this, password,
                    smsId, smsToken);
            BackgroundExecutor.execute(task);
        } else {
            SetPasswordTask task = new SetPasswordTask(this, password,
                    smsId, smsToken);
            BackgroundExecutor.execute(task);
        }
        // Logged for both reset paths once the task is handed to BackgroundExecutor, not inside
        // onApiSuccess. It is never logged for the create path.
        Analytics.onEvent("设置密码页-点击确定并登录");
    }

    /**
     * Collects launch arguments and turns them into an Intent without checking them. passwordType
     * defaults to 0, which checkIntentParams rejects, so callers must set TYPE_CREATE or
     * TYPE_RESET. An empty origin is left out of the Intent.
     */
    public static class Builder {
        public static final int TYPE_CREATE = 1;
        public static final int TYPE_RESET = 2;
        public Context context;
        public String smsId;
        public String smsToken;
        public int passwordType;
        public String from;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPasswordType(int passwordType) {
            this.passwordType = passwordType;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setSmsId(String smsId) {
            this.smsId = smsId;
            return this;
        }

        public Builder setSmsToken(String smsToken) {
            this.smsToken = smsToken;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(context, SetPasswordActivity.class);
            intent.putExtra(EXTRA_SMS_ID, smsId);
            intent.putExtra(EXTRA_SMS_TOKEN, smsToken);
            intent.putExtra(EXTRA_PASSWORD_TYPE, passwordType);
            if (StringUtils.isNotEmpty(from)) {
                intent.putExtra(EXTRA_FROM, from);
            }
            return intent;
        }
    }

    //------------ Task using Api-----------------------

    private static class FindPasswordTask extends ApiTask<SetPasswordActivity, UserInfoResponse> {
        public FindPasswordApi api = new FindPasswordApi();
        public String password;
        public String smsId;
        public String smsToken;

        public FindPasswordTask(SetPasswordActivity activity, String password, String smsId, String smsToken) {
            super(activity, "设置密码");
            this.password = password;
            this.smsId = smsId;
            this.smsToken = smsToken;
        }

        @Override
        public UserInfoResponse request() throws Exception {
            // Only the create path gets a UserInfoResponse back. Its success handler stores it as
            // the user's info, where the two reset tasks only set the login flag.
            return api.findPassword(password, smsId, smsToken);
        }

        @Override
        public void onApiSuccess(UserInfoResponse data) {
            final SetPasswordActivity activity = get();
            // Saves the returned user info, tagged with the activity's login source.
            AccountStateHelper.saveUserInfo(data, activity.getLoginSource());
            Analytics.onEvent("找回密码-登录成功");
            // RESULT_OK tells the starting screen that the password was set, before this screen
            // closes.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    private static class SetPasswordTask extends ApiTask<SetPasswordActivity, Boolean> {
        public String password;
        public String smsId;
        public String smsToken;
        public ResetPasswordApi api = new ResetPasswordApi();

        public SetPasswordTask(SetPasswordActivity activity, String password, String smsId, String smsToken) {
            super(activity, "设置密码");
            this.password = password;
            this.smsId = smsId;
            this.smsToken = smsToken;
        }

        @Override
        public Boolean request() throws Exception {
            // The API result is discarded. true is returned only when resetPassword finishes
            // without throwing.
            api.resetPassword(password, smsId, smsToken);
            return true;
        }

        @Override
        public void onApiSuccess(Boolean result) {
            // result is true whenever request returned normally, so this block is what marks the
            // user logged in and closes the screen.
            if (result != null && result) {
                final SetPasswordActivity activity = get();
                AccountStateHelper.setLoginState(true);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

    private static class LoginSmsSetPasswordTask extends ApiTask<SetPasswordActivity, Boolean> {
        public String password;
        public String smsId;
        public String smsToken;
        public PasswordApi api = new PasswordApi();

        public LoginSmsSetPasswordTask(SetPasswordActivity activity, String password, String smsId, String smsToken) {
            super(activity, "设置密码");
            this.password = password;
            this.smsId = smsId;
            this.smsToken = smsToken;
        }

        @Override
        public Boolean request() throws Exception {
            // Calls createPassword even though this task runs for the reset type when the origin
            // is the SMS login screen.
            api.createPassword(password, smsId, smsToken);
            return true;
        }

        @Override
        public void onApiSuccess(Boolean result) {
            // Same success handling as SetPasswordTask: set the login flag, return RESULT_OK and
            // finish.
            if (result != null && result) {
                final SetPasswordActivity activity = get();
                AccountStateHelper.setLoginState(true);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }
}
