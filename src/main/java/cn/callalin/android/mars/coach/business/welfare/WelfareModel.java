/*
 * Bundles a MySettingJifenSummaryModel summary with a list of money task items and a list of task
 * container items. It is built either all at once through the three-argument constructor, or empty
 * through the no-argument one and then filled with setters. The fields are public, so direct
 * assignment works the same as the setters.
 */
package cn.callalin.android.mars.coach.business.welfare;

import cn.callalin.android.mars.coach.business.my.settings.model.MySettingJifenSummaryModel;
import cn.callalin.android.mars.coach.business.welfare.mvp.model.JifenTaskContainerItemModel;
import cn.callalin.android.mars.coach.business.welfare.mvp.model.MoneyTaskItemModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class WelfareModel implements BaseModel {

    public MySettingJifenSummaryModel jifenSummaryModel;
    public List<MoneyTaskItemModel> taskItemModelList;
    public List<JifenTaskContainerItemModel> containerItemModelList;

    /**
     * The lists are stored by reference, not copied, so later changes by the caller show through
     * this model.
     */
    public WelfareModel(MySettingJifenSummaryModel jifenSummaryModel,
                        List<MoneyTaskItemModel> taskItemModelList,
                        List<JifenTaskContainerItemModel> containerItemModelList) {

        this.jifenSummaryModel = jifenSummaryModel;
        this.taskItemModelList = taskItemModelList;
        this.containerItemModelList = containerItemModelList;
    }

    /**
     * Leaves all three fields null until they are set.
     */
    public WelfareModel() {
    }

    public List<JifenTaskContainerItemModel> getContainerItemModelList() {
        return containerItemModelList;
    }

    public MySettingJifenSummaryModel getJifenSummaryModel() {
        return jifenSummaryModel;
    }

    public List<MoneyTaskItemModel> getTaskItemModelList() {
        return taskItemModelList;
    }

    public void setContainerItemModelList(List<JifenTaskContainerItemModel> containerItemModelList) {
        this.containerItemModelList = containerItemModelList;
    }

    public void setJifenSummaryModel(MySettingJifenSummaryModel jifenSummaryModel) {
        this.jifenSummaryModel = jifenSummaryModel;
    }

    public void setTaskItemModelList(List<MoneyTaskItemModel> taskItemModelList) {
        this.taskItemModelList = taskItemModelList;
    }
}
