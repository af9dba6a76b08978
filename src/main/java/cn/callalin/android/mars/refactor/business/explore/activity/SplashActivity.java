/*
 * Shows the launch screen. When the version changes, it records the new version name and hands off
 * to GuideActivity; otherwise it overlays an advert view and opens the main page when the advert
 * is dismissed or a polling timer expires. The timer runnable checks every 200 ms whether the time
 * since startTime exceeds maxTime, and a loaded advert moves maxTime later. If the advert takes
 * the user out of the app, polling stops and the main page opens on the next onResume.
 */
package cn.callalin.android.mars.refactor.business.explore.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.CacheUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.AdvertId;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.moon.MoonUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

import java.util.List;

/**
 * 启屏页
 */
public class SplashActivity extends CallalinActivity {
    private static final long SPLASH_MAX_TIME = 3 * 1000;
    private static final long SPLASH_DEFAULT_TIME = 3 * 1000;
    private static final long CHECK_INTERVAL = 200L;

    private AdView adView;
    private String versionName = AppUtils.getVersionName();
    /**
     * Set once the timer fires, so an advert that loads afterwards no longer moves the deadline.
     */
    private boolean timeoutReached = false;
    /**
     * Set when the advert sends the user out of the app; onResume and onAdDismiss both read it.
     */
    private boolean leftApp = false;

    /**
     * Deadline in milliseconds after startTime; it starts at 3000 and onAdLoaded can move it.
     */
    private long maxTime = SPLASH_DEFAULT_TIME;
    private long startTime;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Because the check only runs on a 200 ms interval, the exit can lag the deadline:
            // with maxTime 3000, a check at exactly 3000 ms still reposts, and a later one near
            // 3200 ms opens the main page.
            final long costTime = System.currentTimeMillis() - startTime;
            if (costTime > maxTime) {
                timeoutReached = true;
                Logger.d("Mars", "splash total maxTime " + maxTime + " cost " + costTime);
                goToMain();
            } else {
                ToastUtils.postDelayed(runnable, CHECK_INTERVAL);
            }
        }
    };

    @Override
    public String getStatName() {
        return "启屏页";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MoonUtils.init();
        //判断是否需要显示引导
        if (isVersionChanged()) {
            // The version name is stored before leaving, so later launches with the same version
            // name skip the guide.
            CacheUtils.put("cacheVersionName", "cacheVersionName", versionName);
            GuideActivity.start(SplashActivity.this);
            finish();
            return;
        }
        // startTime is set only on the advert path; the guide path returns before this and before
        // any runnable is posted.
        startTime = System.currentTimeMillis();
        //获取广告
        adView = new AdView(this);
        ((FrameLayout) getWindow().getDecorView()).addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The first check runs one interval after start, and each check reposts itself until the
        // deadline passes.
        ToastUtils.postDelayed(runnable, CHECK_INTERVAL);

        AdOptions options = new AdOptions
                .Builder(AdvertId.INSTANCE.getKeyA())
                .setStartUpBottomImageResId(R.drawable.mars__splash_bottom_image)
                .build();

        AdManager.getInstance().loadAd(adView, options, new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                adView.setVisibility(View.VISIBLE);
                if (!timeoutReached) {
                    final long costTime = System.currentTimeMillis() - startTime;
                    Logger.d("Mars", "ad load cost " + costTime);
                    // The advert gets a full default period counted from when it loaded: a load at
                    // 1200 ms moves the deadline to 4200 ms.
                    maxTime = costTime + SPLASH_DEFAULT_TIME;
                }
            }

            @Override
            public void onAdDismiss() {
                // Skipped when the user left the app, since onResume handles that case, or when
                // the activity is already finishing.
                if (!leftApp && !isFinishing()) {
                    ToastUtils.removeCallbacks(runnable);
                    goToMain();
                }
            }

            @Override
            public void onLeaveApp() {
                // Polling stops so the main page is not opened while the user is outside the app.
                ToastUtils.removeCallbacks(runnable);
                leftApp = true;
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onReceiveError(Throwable throwable) {
            }
        });
    }

    @Override
    protected void onResume() {
        CallalinConfig.resetActivityState();
        CallalinConfig.notifyActivityResumed();

        // Returning from wherever the advert sent the user opens the main page at once.
        if (leftApp) {
            goToMain();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CallalinConfig.resetActivityState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the runnable keeps a pending check from calling goToMain after the activity is
        // destroyed.
        ToastUtils.removeCallbacks(runnable);
        // adView is still null when onCreate took the guide path.
        if (adView != null) {
            adView.destroy();
        }
    }

    private void goToMain() {
        MarsUserManager.getInstance().openMainPage();
        // The transition is set right after starting the main page so it animates that switch.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void onBackPressed() {
        // 启屏页不能点击back
    }

    private boolean isVersionChanged() {
        // Any difference between the cached name and the current version name sends the launch to
        // the guide.
        String currentVersion = CacheUtils.get("cacheVersionName", "cacheVersionName", "");
        if (currentVersion.equals(versionName)) {
            return false;
        }
        return true;
    }

}
