package cn.callalin.android.mars.coach.business.welfare.mvp.model;

import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * A titled group of points tasks, such as the daily or the newcomer tasks.
 */
public class JifenTaskContainerItemModel implements BaseModel {
    public String title;
    public List<JifenTaskItemModel> list;

    public String getTitle() {
        return title;
    }

    public List<JifenTaskItemModel> getList() {
        return list;
    }
}
