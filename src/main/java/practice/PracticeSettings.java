package practice;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.db.SaturnPracticeDb;
import cn.callalin.android.saturn.core.db.entity.PracticeEntity;

/**
 * The community's record of the questions the user practises: the broadcasts that report a
 * question or ask for an upload, and how many records make an upload.
 */
public final class PracticeSettings {
    public static final PracticeSettings INSTANCE = new PracticeSettings();

    private boolean disabled;
    private final int batchSize = 10;
    private final String logTag = "SaturnPractice";
    private long lastRecordTime;

    public static boolean isDisabled(PracticeSettings settings) {
        return settings.disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public static int getBatchSize(PracticeSettings settings) {
        return settings.batchSize;
    }

    public static String getLogTag(PracticeSettings settings) {
        return settings.logTag;
    }

    public String getQuestionAction() {
        return "cn.callalin.android.saturn.ACTION_PRACTICE_QUESTION";
    }

    public String getUploadAction() {
        return "cn.callalin.android.saturn.ACTION_PRACTICE_UPLOAD";
    }

    public String getExtraKemuStyle() {
        return "kemuStyle";
    }

    /**
     * Stores the question with the time since the previous one (0 for the first), then uploads
     * when a batch is full.
     */
    public static void recordPractice(PracticeSettings settings, int questionId, String kemuStyle) {
        long now = System.currentTimeMillis();
        long duration = settings.lastRecordTime == 0 ? 0 : now - settings.lastRecordTime;
        settings.lastRecordTime = now;
        SaturnPracticeDb.getInstance().add(new PracticeEntity(questionId, duration, kemuStyle, now));
        CallalinConfig.execute(new PracticeUploadTask(false));
    }

    public static void forceUpload(PracticeSettings settings) {
        CallalinConfig.execute(new PracticeUploadTask(true));
    }
}
