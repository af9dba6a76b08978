/*
 * Gate screen that shows a loading state, asks the login presenter for the account status, and
 * then routes according to which callback method the presenters invoke: settling, the main page,
 * or an inline phone-validation screen. The backAllowed flag is shared by these callbacks and
 * onKeyDown, so the back key stays blocked until a failure or the validation screen appears. Phone
 * validation runs as a child activity with request code 2, and a successful return re-runs the
 * status check. A local logout broadcast, watched from afterViews until onDestroy, closes this
 * page and opens LogoutActivity.
 */
package cn.callalin.android.mars.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.activity.PhoneValidateLauncher;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.callback.LoginCallback;
import cn.callalin.android.mars.callback.SettledCallback;
import cn.callalin.android.mars.callback.SplashNavigator;
import cn.callalin.android.mars.manager.LoginPresenter;
import cn.callalin.android.mars.manager.SettledPresenter;
import cn.callalin.android.mars.manager.impl.LoginPresenterImpl;
import cn.callalin.android.mars.manager.impl.SettledPresenterImpl;
import cn.callalin.android.mars.coach.business.microschool.coach.course.AddCourseActivity;
import cn.callalin.android.mars.coach.business.main.activity.MainActivity;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarUIActivity;

public class MainLoadingActivity extends MarsBaseTopBarUIActivity
        implements View.OnClickListener, SplashNavigator, LoginCallback, SettledCallback {

    private LoginPresenter loginPresenter;
    private SettledPresenter settlePresenter;
    private TextView phoneText;
    private TextView switchAccountText;
    private Button validateButton;
    /**
     * Starts false and is reset to false by onRetry; only onValidateRequired and showValidatePhone
     * set it true, and onKeyDown reads it.
     */
    private boolean backAllowed = false;

    /**
     * Must be the same instance in afterViews and onDestroy, since unregisterReceiver is given
     * this field.
     */
    private LogoutReceiver logoutReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_main_loading;
    }

    @Override
    public void initViews() {
        phoneText = (TextView) findViewById(R.id.tv_phone);
        switchAccountText = (TextView) findViewById(R.id.btn_change_account);
        validateButton = (Button) findViewById(R.id.btn_validate);
    }

    @Override
    public void onPageLoaded() {
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
    }

    @Override
    public void afterViews() {
        // Both constructor arguments are this activity, which implements the navigator and
        // callback interfaces whose methods below carry the results.
        loginPresenter = new LoginPresenterImpl(this, this);
        settlePresenter = new SettledPresenterImpl(this, this);
        phoneText.setText(AccountManager.getPhone());
        logoutReceiver = new LogoutReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        // Registered before the status check starts, so a logout broadcast sent during the check
        // still reaches this page.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(logoutReceiver, filter);
        showLoading();
        // No result is returned here; the outcome arrives later through one of the callback
        // methods below.
        loginPresenter.checkAccountStatus();
    }

    @Override
    public String getStatName() {
        return "主页";
    }

    @Override
    public void goToSettled() {
        startActivity(new Intent(this, SettledActivity.class));
        finish();
    }

    @Override
    public void onSettleRequired() {
        // AddCourseActivity is started after SettledActivity, so it opens on top of it, and this
        // page then finishes.
        SettledActivity.launch(this);
        AddCourseActivity.launch(this);
        finish();
    }

    @Override
    public void onSettleFailed() {
        SettledActivity.launch(this);
        AddCourseActivity.launch(this);
        finish();
    }

    @Override
    public void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onValidateRequired() {
        // Showing the failure view allows back; the retry path clears the flag again.
        showLoadFailView();
        backAllowed = true;
    }

    @Override
    public void showValidatePhone() {
        backAllowed = true;
        showContent();
        topBarAdapter.setTitle("验证手机");
        topBarAdapter.notifyDataSetChanged();
        findViewById(R.id.validate_layout).setVisibility(View.VISIBLE);
        validateButton.setOnClickListener(this);
        switchAccountText.setText(Html
                .fromHtml("不是自己的手机号，<font color=\"#3793E4\">切换帐号</font>"));
        switchAccountText.setOnClickListener(this);

        // Request code 2 matches the validation branch in onActivityResult.
        PhoneValidateLauncher.launch(this, null, 2);
    }

    @Override
    public void openCourseFirst(int coachId) {
        AddCourseActivity.launchForResult(this, coachId);
    }

    @Override
    public void openCourseSecond(int coachId) {
        AddCourseActivity.launchForResult(this, coachId);
    }

    @Override
    public void onNoDataLoaded() {

    }

    @Override
    public void onLoadCancelled() {
    }

    @Override
    public void onRetry() {
        showLoading();
        backAllowed = false;
        // Back is blocked again before re-checking, so the user cannot leave while loading.
        loginPresenter.checkAccountStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11984: returning from settling, 2: returning from phone validation
        if (requestCode == 11984) {
            if (resultCode == RESULT_OK) {
                settlePresenter.checkSettled();
            }
            // The page finishes whether or not the result was OK; the settled check only runs on
            // OK.
            finish();
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // A cancelled validation leaves the user on the validation screen, where the
                // button can relaunch it.
                loginPresenter.checkAccountStatus();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back is swallowed until a result allows leaving the page
        if (keyCode == KeyEvent.KEYCODE_BACK && !backAllowed) {
            // Returning true consumes the key, so the base class never handles back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in afterViews.
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(logoutReceiver);
    }

    @Override
    public void goToHome() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == validateButton) {
            // Uses request code 2 again, so the result is handled by the same branch as the
            // automatic launch.
            PhoneValidateLauncher.launch(this, null, 2);
        } else if (v == switchAccountText) {
            new AlertDialog.Builder(this)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("注销", new LogoutConfirmListener(this))
                    .setMessage("确定注销登录吗？")
                    .setTitle("提示")
                    .show();
        }
    }

    private class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the logout action triggers navigation, matching the filter registered in
            // afterViews.
            if ("cn.callalin.android.account.ACTION_LOGOUT".equals(intent.getAction())) {
                finish();
                // Explicit outer reference, because inside the inner receiver plain this is the
                // receiver, not a Context.
                Intent intentUserLogout = new Intent(MainLoadingActivity.this, LogoutActivity.class);
                startActivity(intentUserLogout);
            }
        }
    }
}
