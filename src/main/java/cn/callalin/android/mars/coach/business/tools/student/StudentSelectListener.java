/*
 * A single-callback interface for student updates; StudentManager uses its own nested namesake
 * instead.
 */
package cn.callalin.android.mars.coach.business.tools.student;

/**
 * 学员更新监听器
 */
public interface StudentSelectListener {
    void onStudentsUpdated();
}
