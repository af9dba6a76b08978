/*
 * SMS code verification screen shared by several account flows. The int extra under EXTRA_FROM
 * selects a VerifyFlow, and the activity passes resend, voice code, code submission and activity
 * results to that flow. It keeps the UI, the countdown and the current CheckSmsResponse itself.
 * The CheckSmsResponse from the Intent gives the countdown length and the smsId sent with the
 * code. CountdownHandler calls back through VerifyCallback to update the resend button and the
 * voice code link. afterViews must run first, because it creates verifyFlow, which the click and
 * result handlers call.
 */
package cn.callalin.android.account.activity;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.RestrictTo;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.framework.core.R;

import helper.DelayedRecheckTask;
import helper.ContinueBindListener;
import helper.FocusInputTask;
import helper.ReloginListener;

import verify.BindPhoneFlow;
import verify.ChangeMobileFlow;
import verify.ChangePhoneFlow;
import verify.ForgetPasswordFlow;
import verify.Step5Flow;
import verify.Step7Flow;
import verify.VerifyFlow;

import util.Analytics;
import common.CountdownHandler;
import common.VerifyCallback;

/**
 * Layouts for two modes share one screen: the forget-password panel, or the general panel with a
 * username panel that is shown or editable.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@ContentView(resName = "account__activity_validation")
public class ValidationActivity extends AccountBaseActivity implements VerifyCallback {

    public static final String EXTRA_FROM = "__from__";
    public static final String EXTRA_CHECK_SMS_RESPONSE = "__check_sms_response";
    public static final String EXTRA_TITLE = "__title__";
    public static final String EXTRA_MOBILE = "__mobile__";
    public static final String EXTRA_DESCRIPTION = "__description__";

    /**
     * Values of the EXTRA_FROM extra. Each matches one case in createVerifyFlow. Any other value
     * leaves verifyFlow null, and afterViews then closes the screen.
     */
    public static final int FROM_BIND = 2;
    public static final int FROM_CHANGE_PHONE = 3;
    public static final int FROM_FORGET_PASSWORD = 4;
    public static final int FROM_STEP_5 = 5;
    public static final int FROM_CHANGE_MOBILE = 6;
    public static final int FROM_STEP_7 = 7;

    public int from;
    public VerifyFlow verifyFlow;

    @ViewById(resName = "title_bar_center")
    public TextView titleText;

    // 从其它地方过来的title描述
    @ViewById(resName = "finished_text")
    public TextView finishedText;

    @ViewById(resName = "btn_send_voice_code")
    public TextView btnGetVoiceCode;

    @ViewById(resName = "change_mobile")
    public TextView changeMobile;

    // 手机号
    @ViewById(resName = "panel_show_username")
    public View panelShowUsername;

    @ViewById(resName = "panel_input_username")
    public View panelInputUsername;

    @ViewById(resName = "reg_username_show")
    public TextView usernameShow;

    @ViewById(resName = "username_input")
    public EditText usernameInput;

    // 手机验证码
    @ViewById(resName = "code_input")
    public EditText codeInput;

    @ViewById(resName = "btn_resend_input")
    public Button resendInput;

    @ViewById(resName = "ok_btn")
    public Button okBtn;

    // 手机号
    @ViewById(resName = "check_from")
    public View checkFromView;

    @ViewById(resName = "bind_title_view")
    public View bindTitleView;


    // 手机验证码-找回密码
    @ViewById(resName = "check_from_forget_password")
    public View checkFromForgetPassword;

    @ViewById(resName = "code_input_from_forget_password")
    public EditText codeInputFromForgetPassword;

    @ViewById(resName = "btn_ok_from_forget_password")
    public Button btnOkFromForgetPassword;

    @ViewById(resName = "btn_resend_input_from_forget_password")
    public Button btnResendInputFromForgetPassword;

    @ViewById(resName = "phone_number_from_forget_password")
    public TextView phoneNumberFromForgetPassword;

    @SystemService
    public InputMethodManager inputMethodManager;

    /**
     * from is always written, so a Builder without setFrom sends 0, not FROM_BIND. That matches no
     * flow and the screen closes. A null response and empty strings are left out of the Intent.
     */
    public static class Builder {
        public Context context;
        public CheckSmsResponse checkSmsResponse;
        public int from;
        public String title;
        public String mobile;
        public String description;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCheckSmsResponse(CheckSmsResponse checkSmsResponse) {
            this.checkSmsResponse = checkSmsResponse;
            return this;
        }

        public Builder setFrom(int from) {
            this.from = from;
            return this;
        }

        public Builder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(context, ValidationActivity.class);
            if (checkSmsResponse != null) {
                intent.putExtra(EXTRA_CHECK_SMS_RESPONSE, checkSmsResponse);
            }
            intent.putExtra(EXTRA_FROM, from);
            if (StringUtils.isNotEmpty(title)) {
                intent.putExtra(EXTRA_TITLE, title);
            }
            if (StringUtils.isNotEmpty(mobile)) {
                intent.putExtra(EXTRA_MOBILE, mobile);
            }
            if (StringUtils.isNotEmpty(description)) {
                intent.putExtra(EXTRA_DESCRIPTION, description);
            }
            return intent;
        }
    }

    // 接口获得后的CheckSmsResponse对象
    public CheckSmsResponse checkSmsResponse;

    @Override
    public String getStatName() {
        return "验证手机页";
    }

    /**
     * Time in ms of the last accepted voice code request. Starting at 0 lets the first click pass
     * the 20-second check.
     */
    public long lastVoiceCodeTime = 0;
    public String mobile;

    /**
     * Built at field initialisation with this activity as its VerifyCallback, so ticks arrive at
     * onCountdownTick and onCountdownFinish.
     */
    public CountdownHandler handler = new CountdownHandler(this);

    public static InputMethodManager getInputMethodManager(ValidationActivity activity) {
        return activity.inputMethodManager;
    }

    public static CheckSmsResponse getCheckSmsResponseOf(ValidationActivity activity) {
        return activity.checkSmsResponse;
    }

    public static EditText getCodeInput(ValidationActivity activity) {
        return activity.codeInput;
    }

    public static EditText getCodeInputFromForgetPassword(ValidationActivity activity) {
        return activity.codeInputFromForgetPassword;
    }

    public CheckSmsResponse getCheckSmsResponse() {
        return checkSmsResponse;
    }

    @Override
    public void onCountdownTick(int seconds) {
        updateResendButton(seconds);
    }

    @Override
    public void onCountdownFinish() {
        updateResendButton(0);
    }

    /**
     * With no mobile extra, the number comes from whatever the user has typed into the username
     * field.
     */
    public String getMobile() {
        if (StringUtils.isEmpty(mobile)) {
            return usernameInput.getText().toString();
        }
        return mobile;
    }

    /**
     * When the check type is not TRUE and the response has no SMS code, nothing starts. When it
     * has a code, a DelayedRecheckTask is posted after getDelay seconds (a delay of 3 posts it
     * after 3000 ms). The countdown then runs from getRestSeconds. When the type is TRUE, only the
     * countdown starts.
     */
    public void startCountdown() {
        if (checkSmsResponse.getCheckType() != CheckType.TRUE) {
            if (StringUtils.isEmpty(checkSmsResponse.getSmsCode())) {
                return;
            }

            long delaySeconds = checkSmsResponse.getDelay();
            ToastUtils.postDelayed(new DelayedRecheckTask(this), delaySeconds * 1000);
        }
        handler.start(checkSmsResponse.getRestSeconds());
    }

    @AfterViews
    public void afterViews() {
        Intent intent = getIntent();

        String title = intent.getStringExtra(EXTRA_TITLE);
        if (StringUtils.isEmpty(title)) {
            title = "验证手机";
        }
        titleText.setText(title);

        // FROM_BIND is used only when the extra is absent entirely.
        from = intent.getIntExtra(EXTRA_FROM, FROM_BIND);

        CheckSmsResponse response =
                (CheckSmsResponse) intent.getSerializableExtra(EXTRA_CHECK_SMS_RESPONSE);
        // The response is checked before any flow is created, so a screen with no response never
        // builds a flow.
        if (response == null) {
            ToastUtils.show("非法的请求");
            finish();
            return;
        }

        // Must follow reading from, because it switches on that value.
        createVerifyFlow();
        // The flow can refuse the Intent, for example over its own extras, and the screen then
        // closes.
        if (verifyFlow == null || !verifyFlow.checkIntent(intent)) {
            finish();
            return;
        }

        String description = intent.getStringExtra(EXTRA_DESCRIPTION);
        finishedText.setText(description);

        // Stores the response and starts the countdown, which needs the resend buttons already
        // injected.
        setCheckSmsResponse(response);

        mobile = intent.getStringExtra(EXTRA_MOBILE);
        EditText[] editTexts;
        // A known mobile is only shown, and focus goes to the code field. Without one, the number
        // has to be typed, so the username field gets focus.
        if (StringUtils.isNotEmpty(mobile)) {
            panelShowUsername.setVisibility(View.VISIBLE);
            panelInputUsername.setVisibility(View.GONE);
            usernameShow.setText(mobile);
            editTexts = new EditText[]{codeInput};
        } else {
            panelShowUsername.setVisibility(View.GONE);
            panelInputUsername.setVisibility(View.VISIBLE);
            editTexts = new EditText[]{usernameInput};
        }
        // 500ms后获取焦点，打开输入法
        if (from != ValidationActivity.FROM_CHANGE_MOBILE) {
            ToastUtils.postDelayed(new FocusInputTask(this, editTexts), 500);
        }

        // The forget-password mode has its own code field and buttons. submitCode and
        // updateResendButton make the same from check to pick the matching views.
        if (from != FROM_FORGET_PASSWORD) {
            checkFromForgetPassword.setVisibility(View.GONE);
            checkFromView.setVisibility(View.VISIBLE);
        } else {
            checkFromForgetPassword.setVisibility(View.VISIBLE);
            checkFromView.setVisibility(View.GONE);
            phoneNumberFromForgetPassword.setText("验证码已经下发至 " + mobile);
        }

        if (from != FROM_BIND) {
            bindTitleView.setVisibility(View.GONE);
        } else {
            bindTitleView.setVisibility(View.VISIBLE);
        }
    }

    private void createVerifyFlow() {
        switch (from) {
            case FROM_CHANGE_MOBILE:
                verifyFlow = new ChangeMobileFlow(this);
                changeMobile.setVisibility(View.VISIBLE);
                break;
            case FROM_CHANGE_PHONE:
                // These two extras are read by literal keys, with no constants here. A missing
                // type defaults to 0.
                String sessionId = getIntent().getStringExtra("__change_phone_session_id__");
                int loginType = getIntent().getIntExtra("__change_phone_type__", 0);
                verifyFlow = new ChangePhoneFlow(this, sessionId, loginType);
                break;
            case FROM_STEP_5:
                verifyFlow = new Step5Flow(this);
                break;
            case FROM_FORGET_PASSWORD:
                verifyFlow = new ForgetPasswordFlow(this);
                break;
            case FROM_STEP_7:
                verifyFlow = new Step7Flow(this);
                break;
            case FROM_BIND:
                verifyFlow = new BindPhoneFlow(this);
                break;
            // Unknown values leave verifyFlow null, which afterViews treats as a reason to finish.
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the flow, including the one for request code 1317 started by
        // the change_mobile click.
        verifyFlow.onActivityResult(requestCode, resultCode, data);
    }

    @Click(resName = {"title_bar_left", "btn_resend_input", "ok_btn",
            "btn_send_voice_code", "change_mobile", "username_clear",
            "btn_ok_from_forget_password", "btn_resend_input_from_forget_password"})
    public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_left) {
            confirmExit();
        } else if (id == R.id.btn_resend_input ||
                id == R.id.btn_resend_input_from_forget_password) {
            onResendSmsClick(view);
        } else if (id == R.id.btn_ok_from_forget_password ||
                id == R.id.ok_btn) {
            submitCode();
        } else if (id == R.id.username_clear) {
            usernameInput.setText("");
        } else if (id == R.id.change_mobile) {
            // 转到仅修改手机页面
            AccountManager.getInstance().startForResult(this, 1317);
        } else if (id == R.id.btn_send_voice_code) {
            // Throttle of 20000 ms. A click at 0 s is accepted, a click at 15 s shows the
            // too-frequent toast and leaves lastVoiceCodeTime unchanged, and a click at 20 s is
            // accepted. The analytics event below is logged for both outcomes.
            if ((System.currentTimeMillis() - lastVoiceCodeTime) >= 20000) {
                verifyFlow.onVoiceCodeClick(view);
                lastVoiceCodeTime = System.currentTimeMillis();
            } else {
                ToastUtils.show("您操作太频繁了，请稍后再试");
            }
            Analytics.onEvent("绑定手机页-点击语音验证");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same exit path as the title bar's back button. Returning
        // true consumes the key so the default back handling does not also close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        // Only the bind flow asks before leaving. The dialog cannot be cancelled, so the user must
        // pick continue or log in again.
        if (FROM_BIND == from) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示")
                    .setMessage("为了您的账号安全建议绑定手机号");
            builder.setCancelable(false);
            builder.setPositiveButton("继续绑定",
                    new ContinueBindListener(this));
            builder.setNegativeButton("重新登录",
                    new ReloginListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            finish();
        }
    }

    private void onResendSmsClick(View view) {
        verifyFlow.onResendClick(view);
        // 重新点击发送短信，则隐藏掉短信语音按钮
        btnGetVoiceCode.setVisibility(View.GONE);
    }

    /**
     * 提交验证手机号的验证码
     */
    private void submitCode() {
        String code;
        // Reads the code field of whichever panel afterViews made visible for this mode.
        if (from != FROM_FORGET_PASSWORD) {
            code = codeInput.getText().toString();
        } else {
            code = codeInputFromForgetPassword.getText().toString();
        }
        // The smsId from the last response is required for verification, so a response without one
        // blocks submission even when a code is typed.
        if (checkSmsResponse == null || StringUtils.isEmpty(checkSmsResponse.getSmsId())) {
            ToastUtils.show("请先请求验证码");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }

        verifyFlow.verifyCode(checkSmsResponse.getSmsId(), code);
    }

    /**
     * Used when a new response should restart the countdown, as it does in afterViews.
     */
    public void setCheckSmsResponse(CheckSmsResponse checkSmsResponse) {
        this.checkSmsResponse = checkSmsResponse;
        startCountdown();
    }

    /**
     * Replaces the response, so the next submit uses its smsId, but leaves the countdown
     * untouched.
     */
    public void setCheckSmsResponseSilently(CheckSmsResponse checkSmsResponse) {
        this.checkSmsResponse = checkSmsResponse;
    }

    /**
     * The button of the visible panel is updated. Any positive value disables it and shows the
     * seconds left, and 0 from onCountdownFinish enables it again.
     */
    private void updateResendButton(int seconds) {
        Button btn;
        if (from != ValidationActivity.FROM_FORGET_PASSWORD) {
            btn = resendInput;
        } else {
            btn = btnResendInputFromForgetPassword;
        }
        if (seconds > 0) {
            btn.setEnabled(false);
            btn.setText("重新获取" + seconds + "s");
        } else {
            btn.setEnabled(true);
            btn.setText("发送验证码");
        }
        updateVoiceCodeVisibility(seconds);
    }

    private void updateVoiceCodeVisibility(int seconds) {
        // The voice code link is only used in the bind mode. It appears once the countdown drops
        // below 30 (with 60 seconds, at the tick for 29) and stays through 0. It is hidden while
        // 30 or more remain.
        if (from != ValidationActivity.FROM_BIND) {
            btnGetVoiceCode.setVisibility(View.GONE);
        } else if (seconds < 30) {
            // The visibility check makes the HTML text and the analytics event happen once per
            // change to visible, not on every tick. A resend click hides the link, and the next
            // tick below 30 shows it again and logs again.
            if (btnGetVoiceCode.getVisibility() != View.VISIBLE) {
                String text = "收不到验证码？试试<font color='#1DACF9'><u>语音验证码</u></font>";
                btnGetVoiceCode.setText(Html.fromHtml(text));
                btnGetVoiceCode.setVisibility(View.VISIBLE);
                Analytics.onEvent("绑定手机页-出现语音验证");
            }
        } else {
            if (btnGetVoiceCode.getVisibility() != View.GONE) {
                btnGetVoiceCode.setVisibility(View.GONE);
            }
        }
    }
}
