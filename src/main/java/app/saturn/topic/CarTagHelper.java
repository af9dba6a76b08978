/*
 * Decides whether car-related tag entries are shown and opens the car pages they lead to. Each
 * shouldShow method needs its remote config switch and then either a feature check on a tag id or
 * a fixed external package at version 2.4.0 or later, which is checked through
 * isAppInstalledAtLeast and compareVersion. The open methods build query URLs marked with FROM_TAG
 * and pass them to UrlRouter. The click handlers navigate first and record an analytics event
 * after. Every member is static and gets its context and activity from CallalinConfig.
 */
package app.saturn.topic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.analytics.EventTracker;
import app.saturn.SaturnLog;
import app.saturn.SaturnUtils;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.api.data.form.CarForm;
import cn.callalin.android.saturn.core.data.SaturnRemoteConfig;
import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocation;
import feature.FeatureQuery;
import moon.AppContext;
import cn.callalin.android.core.activity.UrlRouter;
import statistics.StatisticsLogger;

public final class CarTagHelper {
    public static final String BRAND_TAG_ID = "moon600"; // 品牌标签 id
    public static final String SERIAL_TAG_ID = "moon601"; // 车系标签 id
    public static final String DEALER_TAG_ID = "moon602";
    /**
     * Source marker added as the from parameter of every URL built here, and also as fromid for
     * car series pages.
     */
    public static final String FROM_TAG = "shequbiaoqian";

    /**
     * Returns false for a null context; otherwise the answer comes wholly from
     * AppContext.checkFeature for a query on the given tag id.
     */
    public static boolean isTagEnabled(Context context, String tagId) {
        if (context == null) {
            return false;
        }

        FeatureQuery fq = new FeatureQuery(tagId, 1, 2);
        return AppContext.getInstance().checkFeature(context, fq);
    }

    public static void openSerialListPage(String tagId, String brandId, String brandName) {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            UrlRouter.navigate("http://car.nav.example/serial-list?brandId=" + brandId + "&from=" + FROM_TAG + "&brandName=" + brandName);
        } catch (Exception e) {
            SaturnLog.printError(e);
        }
    }

    /**
     * 比较版本号
     * 例如1.2.3（合理测试范围可测到int的范围，如：1.1000000000.1.2 属于unexpected scenario，不在合理测试范围内）
     *
     * @return 0 if they're equal,
     * positive if lhs > rhs, negative if lhs < rhs
     */
    public static int compareVersion(String lhs, String rhs) {
        // Empty or null strings sort below any non-empty version, and two empty ones are equal.
        if (TextUtils.isEmpty(lhs) && TextUtils.isEmpty(rhs)) {
            return 0;
        }
        if (TextUtils.isEmpty(lhs)) {
            return -1;
        }
        if (TextUtils.isEmpty(rhs)) {
            return 1;
        }

        try {
            // Any run of characters other than letters and digits separates segments, so "2.4-0"
            // and "2.4.0" both give the segments 2, 4, 0.
            String[] segmentsLeft = lhs.split("[^a-zA-Z0-9]+");
            String[] segmentsRight = rhs.split("[^a-zA-Z0-9]+");
            // The loop runs one step past the shorter length so the length checks below can decide
            // prefixes: "2.4.0" against "2.4" reaches i = 2, where only the right side is used up,
            // and returns 1; equal lengths with every segment equal return 0.
            for (int i = 0, n = Math.min(segmentsLeft.length, segmentsRight.length); i <= n; i++) {
                if (i == segmentsLeft.length) {
                    return i == segmentsRight.length ? 0 : -1;
                }
                if (i == segmentsRight.length) {
                    return 1;
                }
                int leftVerSeg, rightVerSeg;
                try {
                    // A segment that is not a plain int, such as "0a" or one too large for int,
                    // counts as Integer.MAX_VALUE, so it ranks above every numeric segment.
                    leftVerSeg = Integer.parseInt(segmentsLeft[i]);
                } catch (Exception e) {
                    leftVerSeg = Integer.MAX_VALUE;
                }
                try {
                    rightVerSeg = Integer.parseInt(segmentsRight[i]);
                } catch (Exception e) {
                    rightVerSeg = Integer.MAX_VALUE;
                }
                // When the numbers are equal, the text itself is compared: "0a" and "0b" both
                // parse to MAX_VALUE and compare as -1, and "01" against "1" also gives -1, so
                // "1.01" ranks below "1.1".
                if (leftVerSeg == rightVerSeg) {
                    int compareResult = segmentsLeft[i].compareTo(segmentsRight[i]);
                    if (compareResult != 0) {
                        return compareResult;
                    }
                    continue;
                }
                // Only digit segments parse, so both values are non-negative and the difference
                // cannot overflow; "2.10" against "2.9" returns 10 - 9 = 1.
                return leftVerSeg - rightVerSeg;
            }
        } catch (Exception e) {
            // Any unexpected exception is logged and reported as lhs being the lower version.
            SaturnLog.printError(e);
            return -1;
        }
        return 0;
    }

    public static void logPkCarClick(final CarForm carForm, final PageLocation pageLocation, long topicId) {
        // The detail page logs only the topic id, while every other location also passes the car
        // id; logging failures are caught in both cases, so navigation still happens.
        if (pageLocation == PageLocation.topicDetail) {
            EventTracker.onEvent("话题详情页－点击PK车辆");
            try {
                StatisticsLogger.logEvent("话题详情页-点击PK车辆", String.valueOf(topicId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            EventTracker.onEvent("话题列表－点击PK车辆");
            try {
                StatisticsLogger.logEvent("话题列表-点击PK车辆", String.valueOf(topicId), null, null, String.valueOf(carForm.getCarId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs for every location, so carForm must be non-null even on the topic detail path.
        openCarSeriesPage(String.valueOf(carForm.getCarId()));
    }

    public static void openSerialDetailPage(String tagId, String serialName, String... serialIds) {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            UrlRouter.navigate("http://car.nav.example/car-serial/view?serialId=" + SaturnUtils.joinWithComma(serialIds) + "&serialName=" + serialName + "&from=" + FROM_TAG);
        } catch (Exception e) {
            SaturnLog.printError(e);
        }
    }

    public static void onSerialBindClicked(String serialName, String... carSerial) {
        // Navigation comes before the analytics event, so the event is recorded even when no page
        // opened because no activity was available.
        openSerialDetailPage(SERIAL_TAG_ID, serialName, carSerial);
        EventTracker.onEvent("车系标签页-点击捆绑引流");
    }

    public static void openCarSeriesPage(String... carSerial) {
        // The same joined ids fill both serialId and csid. Unlike the other open methods, it
        // neither checks the current activity nor catches routing exceptions, so those reach the
        // caller.
        UrlRouter.navigate("http://virtual.nav.example/car-series/view?serialId="
                + SaturnUtils.joinWithComma(carSerial)
                + "&csid=" + SaturnUtils.joinWithComma(carSerial)
                + "&fromid=" + FROM_TAG
                + "&from=" + FROM_TAG
                + "&isMcId=true");
    }

    public static boolean isAppInstalledAtLeast(Context context, String packageName, String expectedVersion) {
        boolean ret = false;
        if (TextUtils.isEmpty(packageName)) {
            return ret;
        }

        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SaturnLog.debug(packageName + " not installed");
            return ret;
        }

        if (packageInfo == null) {
            return ret;
        }

        String versionName = packageInfo.versionName;
        // A null or empty versionName compares below any non-empty expectedVersion and gives
        // false; an equal version counts as installed.
        ret = compareVersion(versionName, expectedVersion) >= 0;
        return ret;
    }

    public static boolean isQicheBaojiaInstalled() {
        return isAppInstalledAtLeast(CallalinConfig.getContext(), "com.baojiazhijia.qichebaojia", "2.4.0");
    }

    public static boolean shouldShowBrandEntry() {
        boolean isBrandTagEnable = SaturnRemoteConfig.shouldShowTagDetailBrandEntry();
        // The remote switch must be on. Because && and || stop early, the tag feature is checked
        // only then, and the app version only if the feature check fails.
        return (isBrandTagEnable && isTagEnabled(CallalinConfig.getContext(), BRAND_TAG_ID)) || (isBrandTagEnable && isQicheBaojiaInstalled());
    }

    public static boolean shouldShowMaicheEntry() {
        boolean isDealerTagEnable = SaturnRemoteConfig.shouldShowMaicheBaodianEntry();
        return (isDealerTagEnable && isTagEnabled(CallalinConfig.getContext(), DEALER_TAG_ID)) || (isDealerTagEnable && isQicheBaojiaInstalled());
    }

    public static boolean shouldShowSerialEntry() {
        boolean isSerialTagEnable = SaturnRemoteConfig.shouldShowTagDetailSerialEntry();
        return (isSerialTagEnable && isTagEnabled(CallalinConfig.getContext(), SERIAL_TAG_ID)) || (isSerialTagEnable && isQicheBaojiaInstalled());
    }

    public static void onBrandBindClicked(String brandId, String brandName) {
        openSerialListPage(BRAND_TAG_ID, brandId, brandName);
        EventTracker.onEvent("品牌标签页-点击捆绑引流");
    }
}
