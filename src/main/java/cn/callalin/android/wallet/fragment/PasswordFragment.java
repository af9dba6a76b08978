/*
 * Drives a six-digit transaction password screen as a small state machine over Step.
 * onViewInflated reads the Mode from the arguments and wires the keyboard and password views to
 * helper listeners. init then picks the starting step, and entered passwords come back through
 * onPasswordEntered into handlePassword. In verify modes the password is checked by a task that
 * verify starts. In set modes the user types it in STEP_FIRST and again in STET_CONFIRM, and a
 * match is sent to the host as PASSWORD_CONFIRMED. The host must implement AppInfoLoader, because
 * every step change reports an Event to mListener.
 */
package cn.callalin.android.wallet.fragment;

import cn.callalin.android.core.utils.Logger;

import fragment.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.wallet.AppResources;
import cn.callalin.android.wallet.activity.WalletBaseActivity;
import cn.callalin.android.wallet.fragment.interaction.Event;
import cn.callalin.android.wallet.view.NumberKeyboardView;
import cn.callalin.android.wallet.view.PasswordView;

import walletapi.AdRequestBuilder;
import refresh.ConfigChecker;
import wechat.ProgressDialogFactory;

import task.AppInfoLoader;

import task.OnAdLoadedListener;

/**
 * 交易密码
 */
public class PasswordFragment extends BaseFragment {

    /**
     * Exact length that handlePassword waits for and isValidPassword requires; shorter input is
     * ignored rather than rejected.
     */
    public static final int PASSWORD_LENGTH = 6;

    public Mode mode;
    public Step step;

    public TextView titleView;
    public TextView descriptionView;
    public NumberKeyboardView keyboardView;
    public PasswordView passwordView;

    /**
     * Set by the host through setOldPassword; when non-null, a first entry equal to it is refused
     * with SAME_WITH_OLD.
     */
    public String oldPassword;
    /**
     * Holds the first entry between STEP_FIRST and STET_CONFIRM, and the confirm step compares the
     * second entry against it.
     */
    public String password;
    /**
     * Chooses the starting step in init: true starts at STEP_VERIFY, false at STEP_FIRST.
     */
    public boolean isVerify = false;

    public AppInfoLoader mListener;

    /**
     * Static entry points expose the password view, the host listener and password handling to
     * code that holds a fragment reference.
     */
    public static PasswordView getPasswordView(PasswordFragment fragment) {
        return fragment.passwordView;
    }

    public static AppInfoLoader getListener(PasswordFragment fragment) {
        return fragment.mListener;
    }

    /**
     * Forwards to the private handlePassword, so input from outside the class enters the same step
     * logic.
     */
    public static void onPasswordEntered(PasswordFragment fragment, String password) {
        fragment.handlePassword(password);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param mode
     * @return A new instance of fragment PasswordFragment.
     */
    public static PasswordFragment newInstance(Mode mode) {
        PasswordFragment fragment = new PasswordFragment();
        Bundle args = new Bundle();
        // The mode is stored as a Serializable under MODE, which onViewInflated reads back; no
        // IS_VERIFY entry is stored here.
        args.putSerializable("MODE", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInflated(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mode = (Mode) getArguments().getSerializable("MODE");
            // IS_VERIFY defaults to true, so a verify-mode fragment built by newInstance starts at
            // STEP_VERIFY; set modes leave isVerify false.
            if (mode != null &&
                    (mode == Mode.VERIFY_IN_MODIFY_BIND_PHONE)) {
                isVerify = getArguments().getBoolean("IS_VERIFY", true);
            } else if (mode != null &&
                    (mode == Mode.VERIFY_IN_MODIFY_PASSWORD
                            || mode == Mode.VERIFY_IN_MODIFY_WITHDRAW_ACCOUNT
                            || mode == Mode.VERIFY_IN_WITHDRAW)) {
                isVerify = getArguments().getBoolean("IS_VERIFY", true);
            }
        }
        titleView = (TextView) view.findViewById(AppResources.ViewIds.wallet__page_title);
        descriptionView = (TextView) view.findViewById(AppResources.ViewIds.wallet__page_description);
        passwordView = (PasswordView) view.findViewById(AppResources.ViewIds.wallet__password_view);
        keyboardView = (NumberKeyboardView) view.findViewById(AppResources.ViewIds.wallet__keyboard);


        // The views must be looked up before init, because switchToStep clears passwordView and
        // writes titleView.
        keyboardView.setKeyboardListener(new ConfigChecker(this));
        passwordView.setPasswordChangeListener(new AdRequestBuilder(this));

        init();
    }

    private void init() {
        // Called from both onViewInflated and setUserVisibleHint, so the step is chosen only once
        // the fragment is attached and visible; a later call restarts from the initial step and
        // discards typed digits.
        if (getUserVisibleHint() && isAdded()) {
            if (isVerify) {
                switchToStep(Step.STEP_VERIFY);
            } else {
                switchToStep(Step.STEP_FIRST);
            }
        }
    }

    @Override
    public String getStatName() {
        return "输入密码页面";
    }

    private void switchToStep(Step step) {
        // Each step change clears the entry first so that digits never carry over between steps,
        // then reports the matching Event to the host.
        passwordView.clearPassword();
        this.step = step;

        switch (step) {
            case STEP_VERIFY: {
                mListener.onFragmentInteraction(Event.PASSWORD_VERIFYING, null);
                updateTitleForMode();
                break;
            }
            case STEP_FIRST: {
                mListener.onFragmentInteraction(Event.PASSWORD_TYPING, null);
                updateTitleForMode();
                break;
            }
            case STET_CONFIRM: {
                mListener.onFragmentInteraction(Event.PASSWORD_CONFIRMING, null);
                // The confirm step hides any earlier error text; showError shows it again after
                // returning to STEP_FIRST.
                descriptionView.setVisibility(View.GONE);
                titleView.setText("请再次填写以确认");
                break;
            }
        }
    }

    private void updateTitleForMode() {
        // Each mode maps to its own prompt, and the three identity-verification modes share one
        // text.
        switch (mode) {
            case SET_IN_CREATE_ACCOUNT: {
                titleView.setText("请设置钱包交易密码，用于交易验证。");
                break;
            }
            case SET_IN_MODIFY_PASSWORD: {
                titleView.setText("请设置钱包交易密码，用于交易验证。");
                break;
            }
            case SET_IN_FIND_PASSWORD: {
                titleView.setText("请设置新的交易密码，用于交易验证。");
                break;
            }
            case VERIFY_IN_MODIFY_PASSWORD: {
                titleView.setText("为了保障您的帐号安全，请先输入原交易密码。");
                break;
            }
            case VERIFY_IN_MODIFY_BIND_PHONE: {
                titleView.setText("为了账户安全，请先输入交易密码以验证身份");
                break;
            }
            case VERIFY_IN_MODIFY_WITHDRAW_ACCOUNT: {
                titleView.setText("为了账户安全，请先输入交易密码以验证身份");
                break;
            }
            case VERIFY_IN_WITHDRAW: {
                titleView.setText("为了账户安全，请先输入交易密码以验证身份");
                break;
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return AppResources.layout.wallet__fragment_transaction_password;
    }

    /*
        对密码进行处理
     */
    private void handlePassword(String password) {
        // Partial input, such as four digits, returns here without effect; only a full
        // six-character entry is processed.
        if (password.length() != PASSWORD_LENGTH) return;

        // A full-length entry that contains a non-digit is cleared and dropped without changing
        // step.
        if (!isValidPassword(password)) {
            Logger.e("Wallet", "WTF!!!");
            passwordView.clearPassword();
            return;
        }
        switch (step) {
            case STEP_VERIFY: {
                //验证密码
                verify(password);
                break;
            }
            case STEP_FIRST: {
                // Calling equals on the new password tolerates a null oldPassword, so this check
                // applies only when the host supplied one.
                if (password.equals(oldPassword)) {
                    showError(Error.SAME_WITH_OLD);
                    return;
                }
                this.password = password;
                switchToStep(Step.STET_CONFIRM);
                break;
            }
            case STET_CONFIRM: {
                if (this.password.equals(password)) {
                    Bundle args = new Bundle();
                    args.putString("PASSWORD", this.password);
                    mListener.onFragmentInteraction(Event.PASSWORD_CONFIRMED, args);
                } else {
                    // A mismatch sends the user back to STEP_FIRST with an error, so both entries
                    // must be typed again.
                    showError(Error.NOT_SAME);
                }
                break;
            }
        }
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    private void showError(Error error) {
        // Switching step clears the entry and resets the title first, then the description is
        // shown with the error text; the default branch hides it for any other error.
        switchToStep(Step.STEP_FIRST);
        descriptionView.setVisibility(View.VISIBLE);
        switch (error) {
            case NOT_SAME: {
                descriptionView.setText("两次密码输入不一致，请重新输入");
                break;
            }
            case SAME_WITH_OLD: {
                descriptionView.setText("您设置的新密码与老密码相同，请重新输入");
                break;
            }
            default:
                descriptionView.setVisibility(View.GONE);
                break;
        }
    }


    public String getPassword() {
        return password;
    }


    /**
     * 验证交易密码
     *
     * @param password 6位数字密码
     */
    private void verify(final String password) {
        // The loading indicator appears only when the host is a WalletBaseActivity; the check
        // itself is handed to an executed task along with the password, and its outcome does not
        // return through this method.
        if (getActivity() instanceof WalletBaseActivity) {
            ((WalletBaseActivity) getActivity()).showLoading("正在验证密码...");
        }
        OnAdLoadedListener.execute(new ProgressDialogFactory(this, password));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attach fails fast when the host cannot receive interaction events, because every step
        // change calls mListener.
        if (context instanceof AppInfoLoader) {
            mListener = (AppInfoLoader) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that the fragment keeps no reference to the activity afterwards.
        mListener = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-running init here lets a fragment that becomes visible after inflation pick its
        // starting step.
        init();
    }

    public static boolean isValidPassword(String password) {
        // Null or wrong length fails at once; otherwise each char must pass Character.isDigit,
        // which also accepts non-ASCII digits; for example, "12345a" fails at its last char.
        if (password != null && password.length() == PASSWORD_LENGTH) {
            for (char c : password.toCharArray()) {
                if (!Character.isDigit(c)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    public enum Error {
        NOT_SAME,
        SAME_WITH_OLD
    }

    /**
     * A set flow runs STEP_FIRST then STET_CONFIRM, while STEP_VERIFY is a separate single-entry
     * step.
     */
    public enum Step {
        STEP_VERIFY,
        STEP_FIRST,
        STET_CONFIRM
    }

    /*
     交易密码的软键盘外观模式
     */
    public enum Mode {
        /*
        首次设置密码，在创建账户的流程中
         */
        SET_IN_CREATE_ACCOUNT,
        /*
            在修改交易密码的流程中，设置新密码
         */
        SET_IN_MODIFY_PASSWORD,
        /*
            在找回交易密码的流程中，设置新密码
         */
        SET_IN_FIND_PASSWORD,
        /*
            修改交易密码流程中，用于验证旧密码
         */
        VERIFY_IN_MODIFY_PASSWORD,
        /*
            修改绑定手机号流程中，用于验证交易密码
         */
        VERIFY_IN_MODIFY_BIND_PHONE,
        /*
            修改提现账号流程中，用于验证交易密码
         */
        VERIFY_IN_MODIFY_WITHDRAW_ACCOUNT,
        /*
            提现流程中，用于验证交易密码
         */
        VERIFY_IN_WITHDRAW,
    }

}
