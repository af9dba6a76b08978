/*
 * Runs the launch screen: afterViews builds a login presenter and a settled presenter with this
 * activity as their callbacks, starts SplashInitTask on the background executor, and registers a
 * receiver for the account login broadcast. Most route methods start the next screen and then
 * finish the splash; openCourseFirst and openCourseSecond keep it open so it receives their
 * results. Results from the account dialog, phone validation and request 11984 are handled in
 * onActivityResult, and onDestroy unregisters the receiver from the same application context it
 * was registered on.
 */
package cn.callalin.android.mars.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.activity.AccountDialog;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.manager.LoginPresenter;
import cn.callalin.android.mars.manager.SettledPresenter;
import cn.callalin.android.mars.manager.impl.LoginPresenterImpl;
import cn.callalin.android.mars.manager.impl.SettledPresenterImpl;
import cn.callalin.android.mars.refactor.business.microschool.activity.AddCourseActivity;
import cn.callalin.android.mars.uicore.base.MarsBaseActivity;
import cn.callalin.android.mars.view.LoginCallback;
import cn.callalin.android.mars.view.SettledCallback;
import cn.callalin.android.mars.view.SplashNavigator;
import cn.callalin.android.mars.view.SplashRouteCallback;
import cn.callalin.android.mars.vo.PublishSourceType;

/**
 * splash页面
 *
 */
public class SplashActivity extends MarsBaseActivity implements SplashNavigator, LoginCallback, SettledCallback, SplashRouteCallback {

    /**
     * Registered on the application context rather than this activity, so it has to be
     * unregistered explicitly in onDestroy; it stays null until afterViews runs.
     */
    private BroadcastReceiver receiver;
    /**
     * Starts false, and only onValidateRequired sets it; onKeyDown reads it to decide whether the
     * back key is swallowed.
     */
    private boolean backBlocked = false;

    LoginPresenter loginPresenter;

    private SettledPresenter settledPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_splash;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onPageLoaded() {

    }

    @Override
    public void onRestoreState(Bundle bundle) {
    }

    @Override
    public void afterViews() {
        // Both presenters are built before SplashInitTask starts and before the receiver is
        // registered, so later callbacks into this activity find them set.
        loginPresenter = new LoginPresenterImpl(this, this, this);
        settledPresenter = new SettledPresenterImpl(this, this);
        BackgroundExecutor.execute(new SplashInitTask(this));

        receiver = new LoginStatusReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        // The receiver is registered on the application context from CallalinConfig, not on this
        // activity.
        CallalinConfig.getContext().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void showLogin() {
        // The literal 1 passed here is the same value that onActivityResult tests as a request
        // code.
        AccountDialog.startLogin(this, CheckType.TRUE, 1, getString(R.string.app_name));
    }

    @Override
    public void goToMainLoading() {
        Logger.e("Mars", "toMainLoading");
        startActivity(new Intent(this, MainLoadingActivity.class));
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    @Override
    public void goToSettled() {
        Logger.e("Mars", "toSettled");
        startActivity(new Intent(this, SettledActivity.class));
        finish();
    }

    @Override
    public void onSettleRequired() {
        Logger.e("Mars", "toCoachPublishPassBySettled");
        // The source type tells the settled screen which publish flow follows, and the splash then
        // closes.
        SettledActivity.launchWithSource(this, PublishSourceType.HAVE_SETTLED_INFO_TO_COACH_PUBLISH);
        finish();
    }

    @Override
    public void openCourseFirst(int requestCode) {
        Logger.e("Mars", "toCoachPublishRecruitActivity");
        // Unlike most routes this one does not finish, so the splash stays underneath and gets the
        // result of AddCourseActivity under the caller's requestCode.
        AddCourseActivity.start(this, requestCode);
    }

    @Override
    public void onSettleFailed() {
        Logger.e("Mars", "toTrainFieldPublishPassBySettled");
        SettledActivity.launchWithSource(this, PublishSourceType.HAVE_SETTLED_INFO_TO_TRAIN_FIELD_PUBLISH);
        finish();
    }

    @Override
    public void openCourseSecond(int requestCode) {
        Logger.e("Mars", "toSchoolPublishRecruitInfoActivity");
        AddCourseActivity.start(this, requestCode);
    }

    @Override
    public void goToMain() {
        Logger.e("Mars", "toRealMainActivity");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void goToHome() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onValidateRequired() {
        backBlocked = true;
    }

    @Override
    public void showValidatePhone() {
    }

    /**
     * 屏蔽相关按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and ignored while backBlocked is false; once onValidateRequired sets it
        // to true, back goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !backBlocked) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 11984 the settled presenter processes the outcome only on RESULT_OK, but the
        // splash finishes whatever the result is.
        if (requestCode == 11984) {
            if (resultCode == RESULT_OK) {
                settledPresenter.handleSettledResult();
            }
            finish();
        } else if (requestCode == 1) {
            // For request code 1 only a result other than OK closes the splash; an OK result
            // leaves it open.
            if (resultCode != RESULT_OK) {
                finish();
            }
        } else if (requestCode == 2) {
            // For request code 2, success lets the login presenter continue after phone
            // validation; any other result logs out and reopens the login dialog, so the user
            // starts again.
            if (resultCode == RESULT_OK) {
                loginPresenter.onPhoneValidated();
            } else {
                AccountManager.getInstance().logout();
                showLogin();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is null if afterViews never ran, and then there is nothing to unregister.
        if (receiver != null) {
            CallalinConfig.getContext().unregisterReceiver(receiver);
        }
    }

    @Override
    public String getStatName() {
        return "启屏页";
    }

    @Override
    public void dismissProgressDialog() {

    }
}
