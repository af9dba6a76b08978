package cn.callalin.android.mars.coach.business.tools.voice.statistics;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;

public class VoiceReporter {

    public static final int EVENT_1 = 1;
    public static final int EVENT_2 = 2;
    public static final int EVENT_3 = 3;
    public static final int EVENT_10 = 10;
    public static final int EVENT_11 = 11;
    public static final int EVENT_12 = 12;

    /**
     * Users who are not logged in are skipped entirely. The request runs inside a Runnable passed
     * to CallalinConfig.execute, and its result is ignored.
     */
    public static void reportEvent(final int event) {
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            return;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                new VoiceReportApi().reportUseCount(event);
            }
        });
    }

    /**
     * These wrappers only fix the event number passed to reportEvent.
     */
    public static void reportEvent3() {
        reportEvent(EVENT_3);
    }

    public static void reportEvent1() {
        reportEvent(EVENT_1);
    }

    public static void reportEvent10() {
        reportEvent(EVENT_10);
    }

    public static void reportEvent2() {
        reportEvent(EVENT_2);
    }

    public static void reportEvent12() {
        reportEvent(EVENT_12);
    }

    public static void reportEvent11() {
        reportEvent(EVENT_11);
    }

    /**
     * The same events under the names the screens call: hand judging shown (3, as the older
     * score-standard dialog reports it), a mock exam kept open 30 s or more (10, as the older
     * simulator reports it), a light voice shared (1) and a route played with few misses (12).
     */
    public static void reportHandJudgeShow() {
        reportEvent3();
    }

    public static void reportLongStay() {
        reportEvent10();
    }

    public static void reportShareSuccess() {
        reportEvent1();
    }

    public static void reportLowMissRate() {
        reportEvent12();
    }
}
