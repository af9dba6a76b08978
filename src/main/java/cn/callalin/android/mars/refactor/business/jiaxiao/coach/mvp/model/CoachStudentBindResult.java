/*
 * Carries the outcome of binding a student to a coach: a status code and the bound coach entity.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model;

import cn.callalin.android.mars.refactor.business.jiaxiao.model.BindCoachEntity;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class CoachStudentBindResult implements BaseModel {
    public static final int BIND_SUCCESS = 0;
    public static final int BIND_FAILED = 1;

    /**
     * Defaults to 0, which equals BIND_SUCCESS, so a result whose status was never set reads as
     * success; other values are not rejected.
     */
    private int status;
    private BindCoachEntity studentCoach;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BindCoachEntity getStudentCoach() {
        return studentCoach;
    }

    public void setStudentCoach(BindCoachEntity studentCoach) {
        this.studentCoach = studentCoach;
    }
}
