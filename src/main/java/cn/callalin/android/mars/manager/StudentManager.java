package cn.callalin.android.mars.manager;

import cn.callalin.android.mars.api.to.CreateStudentPost;

/**
 * One student of the coach: load, update, delete, invite (sync) and the mock exam scores of
 * subjects one and four. The results go to the screen given to the implementation.
 */
public interface StudentManager {
    void loadDetail(long id);

    void loadDetailWithAchievements(long id, int group);

    void delete(long id);

    void update(CreateStudentPost post);

    void sync(long id);

    void loadSubject14Achievements(long id);
}
