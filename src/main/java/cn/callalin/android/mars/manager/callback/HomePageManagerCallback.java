/*
 * Declares the callback contract for loading the home page exam data. A listener that extends
 * BaseCallback receives the exam plan items, the simulated exam achievement, or a bare failure
 * notice.
 */
package cn.callalin.android.mars.manager.callback;

import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;
import cn.callalin.android.mars.common.api.pojo.HomePageSimulateAchieve;
import cn.callalin.android.mars.core.manager.callback.BaseCallback;

import java.util.List;

public interface HomePageManagerCallback {

    public static interface LoadExamArrangementAndSimulateAchieveCallback extends BaseCallback {

        void showExamArrangement(List<ExamPlanItemModel> coachExamPlanItemList);

        void showSimulateAchieve(HomePageSimulateAchieve achieve);

        void loadFailure();

    }

}
