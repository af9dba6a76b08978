/*
 * Callbacks for exam arrangement screens: a paged student list, the plan list, and saving or
 * deleting one plan, with separate whole-list error hooks.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

import java.util.List;

/**
 * Most callbacks here take a result and an Exception together, so an implementation has to check
 * both; the signatures do not say which one is null.
 */
public interface ExamArrangementsUI extends BaseUI {

    /**
     * 学员列表数据返回
     */
    void onStudentListLoaded(PageModuleData<ExamPlanItemModel.Student> pageModuleData, Exception e);

    /**
     * 考试安排数据返回
     */
    void onExamPlansLoaded(List<ExamPlanItemModel> dataList, Exception e);

    /**
     * 所有安排列表加载失败
     */
    void onPlansError(Exception e);

    /**
     * 所有学员列表加载失败
     */
    void onStudentsError(Exception e);

    /**
     * 保存考试安排结果
     */
    void onExamPlanSaved(ExamPlanItemModel pageModuleData, Exception e);

    /**
     * 删除考试安排
     */
    void onExamPlanDeleted(ExamPlanItemModel pageModuleData, Exception e);

}
