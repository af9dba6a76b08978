package cn.callalin.android.mars.manager;

/**
 * Loads the coach's students' mock exam results page by page.
 */
public interface ExamAchievementManager {
    void loadAchievements(int pageSize, int page);
}
