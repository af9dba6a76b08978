package cn.callalin.android.mars.coach.business.home.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The exam classroom's red-point state as the server returns it.
 */
public class ExamClassroomStateModel implements BaseModel {

    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
