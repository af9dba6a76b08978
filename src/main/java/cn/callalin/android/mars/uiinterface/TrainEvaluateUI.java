/*
 * Callbacks for evaluating a training session: show the training view, toggle its loading
 * indicator, and confirm that an evaluation was submitted.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.common.api.pojo.StudentTrainingView;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

public interface TrainEvaluateUI extends BaseUI {
    void showTrainingEvaluation(StudentTrainingView studentTrainingView);
    void showEvaluateLoading();
    void hideEvaluateLoading();
    void onEvaluateSubmitted();
}
