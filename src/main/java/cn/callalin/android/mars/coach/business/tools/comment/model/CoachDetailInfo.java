/*
 * Serializable holder for a coach's profile: name, avatar, phontList, drive age, gender, school
 * name and three flags. It has no logic beyond reading and writing fields. Some setters return
 * this and others return nothing, so a chain cannot include setMyCoach, setAuthenticator,
 * setPhontList or setGender.
 */
package cn.callalin.android.mars.coach.business.tools.comment.model;

import java.io.Serializable;
import java.util.List;

public class CoachDetailInfo implements Serializable {
    public String coachName;
    public String avatar;
    /**
     * phontList is stored by reference; its setter and getter neither copy it nor check it for
     * null.
     */
    public List<String> phontList;
    /**
     * gender is a raw int, and this class defines no values for it.
     */
    public int driveAge;
    public int gender;
    public boolean isCooperation;
    /**
     * This field has two getters, isAuthenticator and isIsAuthenticator, and two setters,
     * setAuthenticator and setIsAuthenticator, all working on the same value; the setIs form can
     * be chained.
     */
    public boolean isAuthenticator;
    public boolean isMyCoach;
    public String schoolName;

    public boolean isMyCoach() {
        return isMyCoach;
    }

    public void setMyCoach(boolean myCoach) {
        isMyCoach = myCoach;
    }

    public void setAuthenticator(boolean authenticator) {
        isAuthenticator = authenticator;
    }

    public boolean isIsCooperation() {
        return isCooperation;
    }

    public void setPhontList(List<String> phontList) {
        this.phontList = phontList;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public CoachDetailInfo setIsAuthenticator(boolean authenticator) {
        isAuthenticator = authenticator;
        return this;
    }

    public boolean isIsAuthenticator() {
        return isAuthenticator;
    }

    public CoachDetailInfo setCoachName(String coachName) {
        this.coachName = coachName;
        return this;
    }

    public CoachDetailInfo setIsCooperation(boolean cooperation) {
        isCooperation = cooperation;
        return this;
    }

    public boolean isAuthenticator() {
        return isAuthenticator;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<String> getPhontList() {
        return phontList;
    }

    public int getDriveAge() {
        return driveAge;
    }

    public int getGender() {
        return gender;
    }

    public CoachDetailInfo setSchoolName(String schoolName) {
        this.schoolName = schoolName;
        return this;
    }

    public CoachDetailInfo setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public CoachDetailInfo setDriveAge(int driveAge) {
        this.driveAge = driveAge;
        return this;
    }
}
