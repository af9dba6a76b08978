package cn.callalin.android.mars.manager;

import cn.callalin.android.mars.api.to.CreateStudentPost;

/**
 * Creates a student of the coach.
 */
public interface CreateStudentManager {
    void createStudent(CreateStudentPost createStudentPost);
}
