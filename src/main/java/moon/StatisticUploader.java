/*
 * Reads the stored statistics records from the database and, if there are any, passes them to
 * StatsReporter.report with the flag true; an empty result skips the call.
 */
package moon;

import cn.callalin.android.moon.db.entity.StatisticEntity;

import database.AppDatabase;

import java.util.List;

import app.utils.StatsReporter;

/**
 * Description: 统计上传的 Runnable。
 *
 */
public final class StatisticUploader implements Runnable {
    @Override
    public void run() {
        AppDatabase database = AppDatabase.getInstance();
        List<StatisticEntity> statistics = database.getStatistics();
        if (statistics.size() > 0) {
            StatsReporter.report(statistics, true);
        }
    }
}
