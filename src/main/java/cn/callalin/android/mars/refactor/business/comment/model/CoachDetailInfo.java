/*
 * Serializable holder for a coach's display details, filled through setters. Most setters return
 * this so calls can be chained, while setAuthenticator, setGender, setMyCoach and setPhontList
 * return void.
 */
package cn.callalin.android.mars.refactor.business.comment.model;

import java.io.Serializable;
import java.util.List;

public class CoachDetailInfo implements Serializable {
    private String avatar;
    private String coachName;               //教练名称
    /**
     * A whole number with no unit or range check, and 0 until it is set.
     */
    private int driveAge;
    private String schoolName;
    private boolean isCooperation;          //是否合作
    private boolean isAuthenticator;        //是否认证
    private boolean isMyCoach;
    /**
     * setPhontList stores the caller's list reference, so later changes to that list show through
     * here; the field is null until set.
     */
    private List<String> phontList;
    /**
     * Kept as a raw int, and no mapping to named values is made in this class.
     */
    private int gender;

    public String getCoachName() {
        return coachName;
    }

    public CoachDetailInfo setCoachName(String coachName) {
        this.coachName = coachName;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public CoachDetailInfo setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public int getDriveAge() {
        return driveAge;
    }

    public CoachDetailInfo setDriveAge(int driveAge) {
        this.driveAge = driveAge;
        return this;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public CoachDetailInfo setSchoolName(String schoolName) {
        this.schoolName = schoolName;
        return this;
    }

    public boolean isIsCooperation() {
        return isCooperation;
    }

    public CoachDetailInfo setIsCooperation(boolean isCooperation) {
        this.isCooperation = isCooperation;
        return this;
    }

    /**
     * isIsAuthenticator with setIsAuthenticator, and isAuthenticator with setAuthenticator, read
     * and write the same field, so either pair sees changes made through the other.
     */
    public boolean isIsAuthenticator() {
        return isAuthenticator;
    }

    public CoachDetailInfo setIsAuthenticator(boolean isAuthenticator) {
        this.isAuthenticator = isAuthenticator;
        return this;
    }

    public boolean isAuthenticator() {
        return isAuthenticator;
    }

    public void setAuthenticator(boolean authenticator) {
        isAuthenticator = authenticator;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isMyCoach() {
        return isMyCoach;
    }

    public void setMyCoach(boolean myCoach) {
        isMyCoach = myCoach;
    }

    public List<String> getPhontList() {
        return phontList;
    }

    public void setPhontList(List<String> phontList) {
        this.phontList = phontList;
    }

}
