package cn.callalin.android.mars.manager;

import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;

/**
 * The coach's exam plans: each call runs its request and answers through the screen's
 * ExamArrangementsUI.
 */
public interface ExamArrangementsManager {

    void loadPlanList(int limit);

    void updatePlan(ExamPlanItemModel planItem);

    void autoSavePlan(ExamPlanItemModel planItem);

    void deletePlan(long id);

    void viewPlan(long id);

    void loadStudentList(int page, int limit, int subject);
}
