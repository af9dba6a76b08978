/*
 * Callbacks a screen implements to receive exam plan data: lists of plan items, a single item, a
 * saved item, and a page of students. Four of the callbacks pair a result with an Exception; two
 * take only an Exception.
 */
package cn.callalin.android.mars.common.uiinterface;

import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

import java.util.List;

public interface ExamArrangementsUI extends BaseUI {

    void onPlanItemsResult(List<ExamPlanItemModel> result, Exception e);

    void onPlanItemSaved(ExamPlanItemModel item, Exception e);

    void onPlanItemsError(Exception e);

    void onPlanItemResult(ExamPlanItemModel result, Exception e);

    void onPlanItemError(Exception e);

    void onStudentPageResult(PageModuleData<ExamPlanItemModel.Student> result, Exception e);

}
