/*
 * Serializable description of a school: its name, city name and code, school code, numeric id,
 * logo and two boolean flags. Each flag has two accessor pairs over the same field, one whose
 * setter returns this for chaining and one with a plain void setter, so a value written through
 * either pair is read back by both getters.
 */
package cn.callalin.android.mars.refactor.business.comment.model;

import java.io.Serializable;

public class SchoolDetailInfo implements Serializable{
    private String schoolName;
    private String cityName;
    private String schoolCode;
    private long schoolId;
    private String logo;
    /*是否为合作校*/
    private boolean isCooperation;

    /*是否为认证校*/
    private boolean isAuthenticator;

    private String cityCode;

    /**
     * No-argument constructor that only calls Object's constructor, so fields start as null, 0 and
     * false.
     */
    public  SchoolDetailInfo()
    {
        super();
    }

    public String   getSchoolName()
    {
        return this.schoolName;
    }

    public  SchoolDetailInfo   setSchoolName(String schoolName)
    {
        this.schoolName=schoolName;
        return this;
    }

    public  boolean  isIsCooperation()
    {
        return this.isCooperation;
    }

    public SchoolDetailInfo   setIsCooperation(boolean isCooperation)
    {
        this.isCooperation=isCooperation;
        return this;
    }

    public  boolean  isIsAuthenticator()
    {
        return this.isAuthenticator;
    }

    public SchoolDetailInfo   setIsAuthenticator(boolean isAuthenticator)
    {
        this.isAuthenticator=isAuthenticator;
        return this;
    }

    public boolean isCooperation() {
        return isCooperation;
    }

    /**
     * Returns void, unlike setIsCooperation, so it cannot be chained; both methods write the same
     * isCooperation field.
     */
    public void setCooperation(boolean isCooperation) {
        this.isCooperation = isCooperation;
    }

    public boolean isAuthenticator() {
        return isAuthenticator;
    }

    public void setAuthenticator(boolean isAuthenticator) {
        this.isAuthenticator = isAuthenticator;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * This setter and all later ones return void, so only setSchoolName, setIsCooperation and
     * setIsAuthenticator can take part in a chain.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
