/*
 * Serializable pair of a CoachDetailInfo and a SchoolDetailInfo. Either one is null until it is
 * set, and the setters return this so both can be filled in one chain.
 */
package cn.callalin.android.mars.coach.business.tools.comment.model;

import java.io.Serializable;

public class DetailInfo implements Serializable {
    public CoachDetailInfo coachDetailInfo;
    public SchoolDetailInfo schoolDetailInfo;


    public CoachDetailInfo getCoachDetailInfo() {
        return coachDetailInfo;
    }

    public SchoolDetailInfo getSchoolDetailInfo() {
        return schoolDetailInfo;
    }

    public DetailInfo setCoachDetailInfo(CoachDetailInfo coachDetailInfo) {
        this.coachDetailInfo = coachDetailInfo;
        return this;
    }

    public DetailInfo setSchoolDetailInfo(SchoolDetailInfo schoolDetailInfo) {
        this.schoolDetailInfo = schoolDetailInfo;
        return this;
    }
}
