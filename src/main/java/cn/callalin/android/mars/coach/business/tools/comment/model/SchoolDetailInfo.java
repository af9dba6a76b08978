/*
 * Describes one school: id and code, name, logo, city code and city name, plus authentication and
 * cooperation flags. Each flag has two getters and two setters that read or write the same field,
 * so isAuthenticator() and isIsAuthenticator() always return the same value, as do isCooperation()
 * and isIsCooperation(). Only setIsAuthenticator, setIsCooperation and setSchoolName return this;
 * the other setters return void and cannot be chained.
 */
package cn.callalin.android.mars.coach.business.tools.comment.model;

import java.io.Serializable;

public class SchoolDetailInfo implements Serializable {
    public String cityCode;
    public String cityName;
    public String logo;
    public String schoolCode;
    /**
     * A primitive long, so an id that was never set reads as 0 rather than null.
     */
    public long   schoolId;
    public String schoolName;
    /**
     * The is prefix is part of the field name; both accessor styles map onto this one field.
     */
    public boolean isAuthenticator;
    public boolean isCooperation;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLogo() {
        return logo;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public boolean isAuthenticator() {
        return isAuthenticator;
    }

    public boolean isCooperation() {
        return isCooperation;
    }

    public boolean isIsAuthenticator() {
        return isAuthenticator;
    }

    public boolean isIsCooperation() {
        return isCooperation;
    }

    /**
     * Void counterpart of setIsAuthenticator that writes the same field.
     */
    public void setAuthenticator(boolean authenticator) {
        isAuthenticator = authenticator;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Void counterpart of setIsCooperation that writes the same field.
     */
    public void setCooperation(boolean cooperation) {
        isCooperation = cooperation;
    }

    public SchoolDetailInfo setIsAuthenticator(boolean isAuthenticator) {
        this.isAuthenticator = isAuthenticator;
        return this;
    }

    public SchoolDetailInfo setIsCooperation(boolean isCooperation) {
        this.isCooperation = isCooperation;
        return this;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public SchoolDetailInfo setSchoolName(String schoolName) {
        this.schoolName = schoolName;
        return this;
    }
}
