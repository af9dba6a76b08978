package cn.callalin.android.mars.common.uiinterface;

import cn.callalin.android.mars.common.api.pojo.StudentTrainingView;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

/**
 * Evaluation screen; the loaded training arrives through onTrainingLoaded.
 */
public interface TrainEvaluateUI extends BaseUI {

    void onLoadStart();

    void onLoadSuccess();

    void onLoadError();

    void onTrainingLoaded(StudentTrainingView training);

}
