package cn.callalin.android.mars.school.business.me.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 驾校考场：列表和详情接口返回的一项
 */
public class SchoolExamFieldModel implements BaseModel {

    private String name;
    private String address;
    private String logo;
    private double latitude;
    private double longitude;
    private boolean own;
    private String introduction;
    private String subjects;
    private String subjectsJson;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getSubjects() {
        return subjects;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    public String getSubjectsJson() {
        return subjectsJson;
    }

    public void setSubjectsJson(String subjectsJson) {
        this.subjectsJson = subjectsJson;
    }
}
