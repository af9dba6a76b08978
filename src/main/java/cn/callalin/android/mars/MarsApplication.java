/*
 * Sets up the app process: multidex in attachBaseContext, crash reporting, and foreground setup of
 * maps, ads, routing, caching, payment, sharing, speech, video and URL parameters. Crash reporting
 * gets user and location details attached off the main thread. The last foreground step schedules
 * initBackground through CallalinConfig.execute, so the ad, cache, Saturn and video setup is split
 * into a foreground half and a background half. The current user held by MarsUserManager feeds
 * both the city code and the school URL parameters, and it is read each time one of them is asked
 * for.
 */
package cn.callalin.android.mars;

import cn.callalin.android.mars.coach.common.utils.DiskUtils;
import cn.callalin.android.core.location.LocationCache;

import cn.callalin.android.sdk.advert.ad.AdManager;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;

import cache.CacheManager;

import router.RouterRegistry;

import moon.AppContext;

import appuser.AppUserHolder;

import cn.callalin.android.core.location.LocationInfo;

import jump.handler.JifenRouter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.video.lib.api.VideoInitializer;
import cn.callalin.android.mars.coach.business.tools.voice.tts.TTSUtils;
import cn.callalin.android.mars.coach.common.initializer.SaturnInitializer;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.manager.MarsManager;
import cn.callalin.android.message.MessageConfig;
import cn.callalin.android.pay.PayManager;
import cn.callalin.android.share.refactor.ShareManager;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.crashreport.CrashReport;

import channel.AppChannel;

import urlparams.UrlBuilder;

import app.saturn.bridge.SaturnFacade;

public class MarsApplication extends CallalinApplication {
    public static final String TAG = "MarsApplication";

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super has attached the base context.
        MultiDex.install(base);
    }

    @Override
    public String getCurrentCityCode() {
        MarsUser user = MarsUserManager.getInstance().getMarsUser();
        // With no signed-in user this returns null, not an empty code.
        if (user == null) {
            return null;
        }
        return user.getCityCode();
    }

    @Override
    public void onExit() {

    }

    private void reportCrashExtra(@Nullable final String key, @Nullable final String val) {
        // Key and value must both be non-empty; otherwise the pair is logged and dropped, not
        // stored in the crash report.
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(val)) {
            Logger.d(TAG, "CrashReportExtra key & value can not be empty");
            return;
        }

        CrashReport.putUserData(getApplicationContext(), key, val);
    }

    @Override
    public void setupCrashReport() {
        String bugFlyAppId = getResources().getString(R.string.mars__crash_report_app_id);
        CrashReport.initCrashReport(getApplicationContext(), bugFlyAppId, CallalinConfig.isDebug());
        // User and location details are gathered on a background task after crash reporting has
        // started; any exception is swallowed so startup carries on.
        CallalinConfig.execute(() -> {
            try {
                reportCrashExtra("appUser", AppUserHolder.getAppuser());

                LocationInfo locationInfo = LocationCache.getLocation();
                if (locationInfo != null) {
                    reportCrashExtra("cityName", locationInfo.getCityName());

                    String cityCode = locationInfo.getCityCode();
                    // A null city code, or the text "null" in any case, becomes an empty string,
                    // which reportCrashExtra then drops, so no cityCode entry is written.
                    reportCrashExtra("cityCode", cityCode == null || "null".equalsIgnoreCase(cityCode) ? "" : cityCode);
                }
            } catch (Exception e) {
                Logger.d(TAG, "");
            }
        });
    }

    @Override
    public void initForegroundComponents() {
        SDKInitializer.initialize(getApplicationContext());
        // The map SDK is switched to GCJ-02 coordinates right after it is initialized.
        SDKInitializer.setCoordType(CoordType.GCJ02);

        AdManager.getInstance().initForeground();
        RouterRegistry.registerHandlers();

        MessageConfig config = new MessageConfig();
        config.setHideTabs(2);
        config.setHostPackage("com.zenranix.jiakao.android.kehuo");
        MarsStarterManager.init();
        JifenRouter.registerHandlers();

        MarsManager.getInstance().registerWelfareTasks();

        CacheManager.enableCache(this);
        // Enables, then trims, the cache; the fuller cache setup comes later, through initCache in
        // initBackground.
        CacheManager.trimCache();

        SaturnFacade.getInstance().init(this);
        SaturnFacade.getInstance().setApplication("jiaolianbaodian");
        SaturnInitializer.initializeWithConfig(this);

        AppChannel.setChannel("7");

        PayManager.doInit("YOUR_WECHAT_APP_ID");
        ShareManager.getInstance().init(this);

        TTSUtils.createSpeechUtility(this);

        VideoInitializer.initForeground();

        AppContext.init(this);
        DiskUtils.init(this);

        // Providers are asked for a value each time, so school name and code follow the current
        // user; with no user both give an empty string.
        UrlBuilder.addParam("schoolName", new UrlBuilder.ValueProvider() {
            @Override
            public String getValue() {
                MarsUser user = MarsUserManager.getInstance().getMarsUser();
                return user == null ? "" : user.getJiaxiaoName();
            }
        });

        UrlBuilder.addParam("schoolCode", new UrlBuilder.ValueProvider() {
            @Override
            public String getValue() {
                MarsUser user = MarsUserManager.getInstance().getMarsUser();
                return user == null ? "" : user.getJiaxiaoCode();
            }
        });

        // Scheduled last, after every foreground step above has run.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                startBackgroundInit(MarsApplication.this);
            }
        });
    }

    public static void startBackgroundInit(MarsApplication marsApplication) {
        marsApplication.initBackground();
    }

    /**
     * Background halves of the split setups: ads and video pair with their initForeground calls,
     * Saturn with initializeWithConfig, and caching with enableCache.
     */
    private void initBackground() {
        AdManager.getInstance().initBackground();

        CacheManager.initCache(this);

        SaturnInitializer.initialize(this);

        VideoInitializer.initBackground();
    }

}
