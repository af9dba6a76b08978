/*
 * Base activity that builds its layout, listens on the local broadcast manager for the login
 * action, and holds back business setup (init, which calls afterViews) until a user exists
 * whenever needLogin returns true. onCreate builds the layout first, then registers the receiver,
 * then either calls init or marks the login as pending and starts it. Pending work is resumed by
 * the login broadcast or by an OK result for REQUEST_CODE_INIT; the broadcast also advances
 * status. In debug builds the window is registered with ViewServer while the activity is alive.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.uicore.base.MarsBaseAction;
import cn.callalin.android.mars.uicore.util.ViewServer;

public abstract class MarsBaseActivity extends CallalinActivity implements BaseUI, MarsBaseAction {

    /**
     * When a REQUEST_CODE_INIT result arrives, OK runs init and anything else finishes the
     * activity. REQUEST_CODE_REFRESH only triggers onActivityResultOk on OK.
     */
    public static final int REQUEST_CODE_INIT = 19840;
    public static final int REQUEST_CODE_REFRESH = 19880;
    public static final int STATUS_PENDING_LOGIN = 1;
    public static final int STATUS_LOGGED_IN = 2;

    /**
     * Starts at 0, which is neither pending login nor logged in.
     */
    private int status = 0;

    /*
     * 登录变化receiver
     */
    private LoginBroadcastReceiver loginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (CallalinConfig.isDebug()) {
            ViewServer.get(this)
                    .addWindow(this);
        }

        initLayout();
        // The receiver is registered before login2 is started, so it is in place when the login
        // broadcast arrives.
        registerLoginReceiver();

        // 在init之前先判断是否需要登录
        if (needLogin() && AccountManager.getInstance().getCurrentUser() == null) {
            this.status = STATUS_PENDING_LOGIN;
            login2();
        } else {
            init();
        }
    }

    /**
     * 注册登录状态接收器
     */
    private void registerLoginReceiver() {
        loginReceiver = new LoginBroadcastReceiver();
        IntentFilter filter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginReceiver, filter);
    }

    /**
     * 布局初始化之类的工作
     */
    protected void initLayout() {
        // A positive custom layout id takes precedence over getLayoutId.
        int layoutId = getCustomLayoutId() > 0 ? getCustomLayoutId() : getLayoutId();
        // Content is set only when getLayoutId() is positive, even when a custom layout is used.
        // initTopBar runs before initViews so that subclasses like the top bar activity have their
        // content inflated before views are bound.
        if (getLayoutId() > 0) {
            setContentView(layoutId);
            initTopBar();
            initViews();
            initData();
        }
        // Extras are handled after the views exist, so a handler can write into them.
        if (getIntent() != null && getIntent().getExtras() != null) {
            handleExtras(getIntent().getExtras());
        }
    }

    /**
     * 不论登陆转态业务逻辑在此方法中进行
     */
    protected void init() {
        // Reached from onCreate when no login is needed, from the login broadcast while login is
        // pending, and from an OK REQUEST_CODE_INIT result.
        afterViews();
    }

    @Override
    public int getCustomLayoutId() {
        return 0;
    }

    @Override
    public void initTopBar() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CallalinConfig.isDebug()) {
            ViewServer.get(this).setFocusedWindow(this);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (CallalinConfig.isDebug()) {
            ViewServer.get(this)
                    .removeWindow(this);
        }
        // Unregistered here, which ends the registration made in onCreate.
        if (loginReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_INIT) {
            if (resultCode == RESULT_OK) {
                init();
                onActivityResultOk();
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_REFRESH) {
            if (resultCode == RESULT_OK) {
                onActivityResultOk();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Default false, so init runs directly from onCreate unless a subclass asks for login.
     */
    protected boolean needLogin() {
        return false;
    }

    protected void onActivityResultOk() {

    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Deprecated
    public void login2() {
        MarsUserManager.getInstance().login();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * While login is pending, status moves to STATUS_LOGGED_IN before init. A repeated broadcast
     * then takes the other branch and does not run init a second time. In both branches
     * onActivityResultOk is called.
     */
    class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction())) {
                if (MarsBaseActivity.this.status == STATUS_PENDING_LOGIN) {
                    MarsBaseActivity.this.status = STATUS_LOGGED_IN;
                    init();
                    onActivityResultOk();
                } else {
                    onActivityResultOk();
                }
            }
        }
    }


}
