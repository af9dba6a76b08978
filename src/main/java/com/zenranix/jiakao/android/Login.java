/*
 * Shows a full-screen splash screen that leads to Main through jumpToMain, which the back key
 * calls directly. onCreate posts three runnables on one handler, due after 2800, 3000 and
 * splashDelay (5000) milliseconds; static helpers let other classes load the start-up ad, start a
 * worker thread and set the adClosed and timeUp flags. Statistics pause and resume calls follow
 * the activity lifecycle.
 */
package com.zenranix.jiakao.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.callalin.android.common.activity.utils.AdUtils;

import com.baidu.mobstat.StatService;
import com.zenranix.jiakao.android.kehuo.R;

public class Login extends Activity {

    Handler handler;
    boolean adClosed;
    boolean timeUp;
    private boolean enabled;
    private int splashDelay;
    boolean adEnabled;
    AdUtils adUtils;

    public Login() {
        handler = new Handler();
        splashDelay = 5000;
        enabled = true;
    }

    final void jumpToMain() {
        // Since finish marks the activity as finishing, this check makes repeated calls start Main
        // only once.
        if (!isFinishing()) {
            finish();
            Intent intent = new Intent(Login.this, Main.class);
            // Clearing the task leaves Main as its only activity, so back from Main does not
            // return to this splash.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    static void loadAd(Login login) {
        // Without adEnabled nothing is loaded and adUtils stays null.
        if (login.adEnabled) {
            login.adUtils = new AdUtils(login, login.handler);
            login.adUtils.setListener(new LoginAdListener(login));
            login.adUtils.loadStartUpAd();
        }
    }

    static void startWorker(Login login, String first, String second) {
        new LoginWorkerThread(login, second, first).start();
    }

    static void markTimeUp(Login login) {
        login.timeUp = true;
    }

    static void markAdClosed(Login login) {
        login.adClosed = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, or the window rejects it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login);


        handler.postDelayed(new LoginJumpRunnable(this), 3000L);
        handler.postDelayed(new LoginTimeoutRunnable(this), splashDelay);
        handler.postDelayed(new LoginAdRunnable(this), 2800L);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
