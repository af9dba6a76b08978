/*
 * Serializable data holder for one adviser record: six public fields, each with a plain getter and
 * with a setter that returns this, so several values can be set in one chained expression.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import java.io.Serializable;

public class Adviser implements Serializable {
    public String avatar;
    public String cityCode;
    public String userId;
    public String phone;
    /**
     * A primitive int, so an unset count reads as 0 rather than null.
     */
    public int studentNumber;
    public String name;

    public String getAvatar() {
        return avatar;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getStudentNumber() {
        return studentNumber;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Each setter stores its argument without checks and returns the same instance; null strings
     * are kept as given.
     */
    public Adviser setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public Adviser setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public Adviser setName(String name) {
        this.name = name;
        return this;
    }

    public Adviser setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public Adviser setStudentNumber(int studentNumber) {
        this.studentNumber = studentNumber;
        return this;
    }

    public Adviser setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
