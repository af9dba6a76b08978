package cn.callalin.android.mars.refactor.common.model;

import java.io.Serializable;

/**
 * The extra parameters a share carries: the school's and the coach's names, sent as JSON.
 */
public class ShareExtraParams implements Serializable {
    private String schoolName;
    private String coachName;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }
}
