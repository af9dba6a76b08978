/*
 * Callbacks for a training evaluation: show and hide a loading state, react to a submitted
 * evaluation, and display one StudentTrainingView.
 */
package cn.callalin.android.mars.common.uiinterface;

import cn.callalin.android.mars.common.api.pojo.StudentTrainingView;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

public interface TrainEvaluateUI extends BaseUI {

    void showEvaluateLoading();

    void hideEvaluateLoading();

    void onEvaluateSubmitted();

    void showTrainingEvaluation(StudentTrainingView training);

}
