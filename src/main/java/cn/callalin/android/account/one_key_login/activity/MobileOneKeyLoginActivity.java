/*
 * Shows a one-key login screen for a MobileLoginModel passed in an intent extra, and closes it
 * when the user quits or a login broadcast arrives. start() packs the model into the intent.
 * onCreate() rejects a missing model, then inflates MobileOneKeyLoginView and hands it to an
 * OneKeyLoginPresenter bound to the model. It then records a stat event chosen by isMobileNet()
 * and registers a receiver on the CallalinConfig context. The presenter's quit listener and the
 * back key both go through quit(), which sends a quitActionName broadcast before finishing.
 */
package cn.callalin.android.account.one_key_login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.view.KeyEvent;
import android.view.View;

import cn.callalin.android.account.activity.AccountBaseActivity;
import cn.callalin.android.account.one_key_login.model.MobileLoginModel;
import cn.callalin.android.account.one_key_login.view.MobileOneKeyLoginView;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ContextUtils;
import cn.callalin.android.core.utils.LogUtils;

import presenter.OneKeyLoginPresenter;
import stat.StatUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MobileOneKeyLoginActivity extends AccountBaseActivity {
    /**
     * Action string of the broadcast sent by quit(); being public and static, other code can refer
     * to it when listening for this screen closing.
     */
    public static String quitActionName = "__action_inner_one_key_login_quit__";
    private OneKeyLoginPresenter presenter;
    /**
     * Set only after the receiver is registered in onCreate(); when onCreate() returns early for a
     * missing model it stays false, so onDestroy() does not unregister a receiver that was never
     * registered.
     */
    private boolean receiverRegistered;

    /**
     * Opens this screen with the model as an extra; a null context or a null model only logs and
     * starts nothing.
     */
    public static void start(Context context, MobileLoginModel model) {
        if (context != null && model != null) {
            Intent intent = new Intent(context, MobileOneKeyLoginActivity.class);
            // Starting an activity from a non-activity context, such as an application context,
            // needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (!ContextUtils.isActivity(context)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("__key_extra_model__", model);
            context.startActivity(intent);
        } else {
            LogUtils.i("OneKeyLoginActivity", "bundle is null");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileLoginModel model = null;
        // Any extra that is not a MobileLoginModel, null included, leaves model null, which the
        // next check treats as missing.
        if (getExtraModel() != null && getExtraModel() instanceof MobileLoginModel) {
            model = (MobileLoginModel) getExtraModel();
        }
        if (model == null) {
            LogUtils.w("MobileOneKeyLoginActivity", "MobileLoginModel must be not null");
            finish();
            // Returning right after finish() skips the view, presenter and receiver setup, so
            // there is nothing to tear down later.
            return;
        }
        MobileOneKeyLoginView view = MobileOneKeyLoginView.inflateFrom(this);
        setContentView(view);
        presenter = new OneKeyLoginPresenter(view);
        // Quitting triggered through the presenter runs quit(), the same path as the back key, so
        // both send the quit broadcast.
        presenter.setQuitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobileOneKeyLoginActivity.this.quit();
            }
        });
        presenter.bind(model);
        // One of two stat events is recorded, picked by model.isMobileNet().
        if (model.isMobileNet()) {
            StatUtils.onEvent("移动-一键登录页");
        } else {
            StatUtils.onEvent("电信-一键登录页");
        }
        IntentFilter intentFilter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
        // The receiver is registered on the CallalinConfig context rather than on this activity,
        // so it must be removed in onDestroy() or it would outlive the screen.
        CallalinConfig.getContext().registerReceiver(this.receiver, intentFilter);
        receiverRegistered = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is Android's back key code; the press is consumed here so that back also sends the
        // quit broadcast instead of only finishing.
        if (keyCode == 4) {
            quit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void quit() {
        CallalinConfig.getContext().sendBroadcast(new Intent(quitActionName));
        finish();
    }

    /**
     * Closes the screen when the login-completed action arrives, without sending the quit
     * broadcast that quit() sends.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction())) {
                MobileOneKeyLoginActivity.this.finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            CallalinConfig.getContext().unregisterReceiver(this.receiver);
        }
    }

    @Override
    public String getStatName() {
        return "一键登录页";
    }
}
