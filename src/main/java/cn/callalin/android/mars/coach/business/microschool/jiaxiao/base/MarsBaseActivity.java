/*
 * Runs a screen's setup in a fixed order and holds part of it back until login when needLogin says
 * so. onCreate lays out and binds views, registers a local receiver for the login broadcast, then
 * either runs init at once or marks the screen as waiting and starts login. In the waiting case,
 * init runs later from onActivityResult or the receiver once login succeeds. status moves from 0
 * or STATUS_WAIT_LOGIN to STATUS_LOGIN_DONE, and a successful login or refresh result calls
 * onDataRefresh.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.uicore.base.MarsBaseAction;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

public abstract class MarsBaseActivity extends CallalinActivity implements MarsBaseAction, BaseUI {

    /**
     * 0 means no login was awaited; only STATUS_WAIT_LOGIN makes a later login call init.
     */
    public int status = 0;
    public final static int STATUS_WAIT_LOGIN = 1;
    public LoginBroadcastReceiver loginReceiver;
    public final static int REQUEST_REFRESH = 19880;
    public final static int REQUEST_LOGIN= 19840;
    public final static int STATUS_LOGIN_DONE = 2;

    public static int getStatus(MarsBaseActivity activity) {
        return activity.status;
    }

    private void registerLoginReceiver() {
        loginReceiver = new LoginBroadcastReceiver();
        IntentFilter filter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginReceiver, filter);
    }

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void initView() {
        // A positive getContentLayoutId takes precedence, so a subclass can set a frame layout
        // here while getLayoutId names its own content; the steps still run only when getLayoutId
        // is positive.
        int contentViewId = getContentLayoutId() > 0 ? getContentLayoutId() : getLayoutId();
        if (getLayoutId() > 0) {
            setContentView(contentViewId);
            bindViews();
            initViews();
            bindListeners();
            loadData();
        }
        // Arguments are handled after loadData, so loadData cannot read values that readArguments
        // sets.
        if (getIntent() != null && getIntent().getExtras() != null) {
            handleArguments(getIntent().getExtras());
        }
    }

    @Deprecated
    public void loginUser() {
        MarsUserManager.getInstance().login();
    }

    @Override
    public void bindViews() {

    }

    /**
     * Called at most once: from onCreate, or from whichever login path first sees
     * STATUS_WAIT_LOGIN and switches it to done.
     */
    public void init() {
        afterViews();
    }

    // The screens name the steps bindListeners (after initViews) and parseArguments/readArguments.
    public void bindListeners() {

    }

    @Override
    public void handleArguments(Bundle arguments) {
        parseArguments(arguments);
    }

    public void parseArguments(Bundle arguments) {
        readArguments(arguments);
    }

    public void readArguments(Bundle arguments) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled login closes the screen; a successful one finishes deferred setup if the
        // screen is still waiting, then refreshes.
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                if (getStatus(MarsBaseActivity.this) == STATUS_WAIT_LOGIN) {
                    setStatus(STATUS_LOGIN_DONE);
                    init();
                }
                onDataRefresh();
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_REFRESH) {
            if (resultCode == RESULT_OK) {
                onDataRefresh();
            }
        }
        // super is called for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        registerLoginReceiver();
        // Views are already built by this point, so a screen waiting for login has its layout but
        // defers afterViews.
        if (needLogin() && AccountManager.getInstance().getCurrentUser() == null) {
            status = STATUS_WAIT_LOGIN;
            loginUser();
        } else {
            init();
        }
    }

    public boolean needLogin() {
        return false;
    }

    /**
     * Both branches refresh; the waiting branch first completes the setup that onCreate deferred.
     */
    class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction())) {
                if (getStatus(MarsBaseActivity.this) == STATUS_WAIT_LOGIN) {
                    setStatus(STATUS_LOGIN_DONE);
                    init();
                    onDataRefresh();
                } else {
                    onDataRefresh();
                }
            }
        }
    }

    public void onDataRefresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate always assigns loginReceiver, so this check only matters if onCreate stopped
        // before registering it.
        if (loginReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen but still passes the item to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
