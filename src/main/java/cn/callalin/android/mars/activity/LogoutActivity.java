/*
 * Shown after a logout; it starts the account login flow at once and swallows the back key.
 * afterViews registers LogoutLoginReceiver for the logged-in broadcast, then calls login with
 * request code 1. A non-OK result for that request finishes this screen. The receiver is
 * unregistered in onDestroy.
 */
package cn.callalin.android.mars.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.base.MarsBaseActivity;

public class LogoutActivity extends MarsBaseActivity {

    private BroadcastReceiver receiver;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void parseExtras(Bundle bundle) {

    }

    @Override
    public void afterViews() {
        receiver = new LogoutLoginReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        // The receiver is registered before login starts, so the logged-in broadcast is not
        // missed.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, filter);
        // Request code 1 here must match the check in onActivityResult.
        AccountManager.getInstance().login(LogoutActivity.this, CheckType.TRUE, 1, getString(R.string.app_name));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Returning true consumes the back key, so it never reaches the base handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // A cancelled or failed login closes this screen; RESULT_OK leaves it for the receiver
            // to handle.
            if (resultCode != RESULT_OK) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver);
        }
    }

    @Override
    public String getStatName() {
        return "退出登录";
    }
}
