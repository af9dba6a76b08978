/*
 * Starts the app by showing a privacy dialog once. After that, a user whose stored version name
 * differs from the running one goes to the guide; anyone else sees a splash ad before the main
 * page. A runnable posted every CHECK_INTERVAL ms compares elapsed time with maxTime, which the ad
 * listener raises when an ad arrives in time. start, maxTime, timedOut and leftApp are shared
 * between that runnable, the listener and the lifecycle methods. The screen ends when time runs
 * out, when the ad is dismissed, or when the user returns after leaving through the ad.
 */
package cn.callalin.android.mars;

import cn.callalin.android.sdk.advert.ad.AdListener;
import advertising.AdLoader;

import cn.callalin.android.core.utils.PreferenceUtils;
import utils.AppInfo2;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.core.util.VersionRecord;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

import java.util.List;

import privacy.PrivacyDialog;

public class SplashActivity extends CallalinActivity {

    public static final long SPLASH_MAX_TIME = 3 * 1000;
    public static final long SPLASH_MIN_TIME = 3 * 1000; // 最小展示时间
    public static final long CHECK_INTERVAL = 200;

    public long start;

    public boolean timedOut = false;
    public boolean leftApp = false;

    /**
     * Deadline in ms, counted from start; it begins at the minimum and is raised once an ad loads.
     */
    public long maxTime = SPLASH_MIN_TIME;

    public AdView adView;

    public String versionName = AppInfo2.getVersionName();

    @Override
    public String getStatName() {
        return "启屏页";
    }

    // 判断版本是否已经升级
    private boolean isVersionChanged() {
        // An empty stored name, as on a first install, also counts as changed.
        return !PreferenceUtils.getString("cacheVersionName", "cacheVersionName", "")
                .equals(versionName);
    }

    private void init() {
        // 版本升级后记录升级时间并进入新手引导页面
        if (isVersionChanged()) {
            // The version name is saved before the guide starts, so the guide appears once per
            // version.
            VersionRecord.saveRecordTime(versionName,
                    System.currentTimeMillis());
            PreferenceUtils.putString("cacheVersionName", "cacheVersionName", versionName);
            GuideActivity.launch(this);
            finish();
            return;
        }

        // The timer starts before the ad request, so ad load time counts toward the elapsed time.
        start = System.currentTimeMillis();
        adView = new AdView(this);
        ToastUtils.postDelayed(runnable, CHECK_INTERVAL);
        AdOptions options = new AdOptions
                .Builder(52)
                .setDefaultImage(R.drawable.default_splash)
                .build();
        AdLoader.getInstance().loadAd(adView, options, new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                // Ignored once the timer has fired, so a late ad is never shown on a closing
                // screen.
                if (!timedOut) {
                    long cost = System.currentTimeMillis() - start;
                    Logger.d("Mars", "ad load cost " + cost);
                    // Keeps the ad on screen for the full minimum: an ad loaded after 800 ms makes
                    // maxTime 3800, ending the screen about 3000 ms after the ad appeared.
                    maxTime = SPLASH_MIN_TIME + cost;
                    showAdView();
                }
            }

            @Override
            public void onReceiveError(Throwable error) {
            }

            @Override
            public void onAdDismiss() {
                // Skipped after leaving the app, where onResume finishes instead, and while
                // already finishing; the poll is cancelled so finishWithTransition does not run
                // twice.
                if (!leftApp && !isFinishing()) {
                    ToastUtils.removeCallbacks(runnable);
                    finishWithTransition();
                }
            }

            @Override
            public void onLeaveApp() {
                // Polling stops, so the timer cannot close the screen while the user is away.
                ToastUtils.removeCallbacks(runnable);
                leftApp = true;
            }
        });
    }

    private void showAdView() {
        // Added only once; a view that already has a parent cannot be added again.
        if (adView != null && adView.getParent() == null) {
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            ViewGroup.LayoutParams adRl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            decorView.addView(adView, adRl);
        }
    }

    private void finishWithTransition() {
        /**
         * 页面进入处理
         */
        MarsUserManager.getInstance().enterMainPage();

        // The transition is set just before finish() so it applies to this exit.
        overridePendingTransition(R.anim.jiakao__activity_close_enter, R.anim.jiakao__activity_close_exit);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MarsPreferences.hasShownPrivacyDialog()) {
            PrivacyDialog.show(getSupportFragmentManager(), new PrivacyDialog.Listener() {
                @Override
                public void onAgree() {
                    MarsPreferences.setHasShownPrivacyDialog();
                    init();
                }

                @Override
                public void onDisagree() {
                    finish();
                }
            });
        } else {
            init();
        }
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            long time = System.currentTimeMillis() - start;
            // Strictly greater: with maxTime 3000, a tick at exactly 3000 ms posts again, and the
            // next tick, about 200 ms later, ends the screen.
            if (time > maxTime) {
                timedOut = true;

                Logger.d("Mars", "splash total maxTime " + maxTime + " cost " + time);
                finishWithTransition();
            } else {
                ToastUtils.postDelayed(runnable, CHECK_INTERVAL);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // 在开屏界面不响应返回键
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the poll so it cannot fire after the activity is destroyed.
        ToastUtils.removeCallbacks(runnable);
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CallalinConfig.resetActivityState();
    }

    @Override
    public void onResume() {
        CallalinConfig.resetActivityState();
        CallalinConfig.notifyActivityResumed();
        // Returning after leaving through the ad ends the splash at once.
        if (leftApp) {
            finishWithTransition();
        }
        super.onResume();
    }
}
