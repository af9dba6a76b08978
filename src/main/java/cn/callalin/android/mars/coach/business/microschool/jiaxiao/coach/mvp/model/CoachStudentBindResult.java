/*
 * Result of binding a student to a coach: a status code plus the bound coach entity.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.BindCoachEntity;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class CoachStudentBindResult implements BaseModel {

    /**
     * 绑定教练结果，0：成功 1，失败
     */
    public int status;
    public BindCoachEntity studentCoach;
    /**
     * The default value of status is 0, which equals BIND_SUCCESS, so a result whose status was
     * never set reads as success.
     */
    public static final int BIND_SUCCESS = 0;
    public static final int BIND_FAILED = 1;

    public int getStatus() {
        return status;
    }

    public BindCoachEntity getStudentCoach() {
        return studentCoach;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudentCoach(BindCoachEntity studentCoach) {
        this.studentCoach = studentCoach;
    }
}
