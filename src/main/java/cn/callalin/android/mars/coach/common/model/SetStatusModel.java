package cn.callalin.android.mars.coach.common.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The answer to a change of a setting: whether it was saved.
 */
public class SetStatusModel implements BaseModel {
    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
