/*
 * Pairs a coach's detail record with a school's detail record in one Serializable object, set
 * through chaining setters. Either may be null, so readers need to check each one before use.
 */
package cn.callalin.android.mars.refactor.business.comment.model;

import java.io.Serializable;

public class DetailInfo implements Serializable {
    private CoachDetailInfo coachDetailInfo;
    private SchoolDetailInfo schoolDetailInfo;

    public CoachDetailInfo getCoachDetailInfo() {
        return coachDetailInfo;
    }

    public DetailInfo setCoachDetailInfo(CoachDetailInfo coachDetailInfo) {
        this.coachDetailInfo = coachDetailInfo;
        return this;
    }

    public SchoolDetailInfo getSchoolDetailInfo() {
        return schoolDetailInfo;
    }

    public DetailInfo setSchoolDetailInfo(SchoolDetailInfo schoolDetailInfo) {
        this.schoolDetailInfo = schoolDetailInfo;
        return this;
    }
}
