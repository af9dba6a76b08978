/*
 * Holds one recommended coach's profile as a plain data object. Each public field has a getter and
 * a fluent setter that returns this, so several assignments can be chained in one expression. It
 * implements Serializable, so a whole instance can travel through Java serialization, and it also
 * implements the framework's BaseModel. No method validates or derives anything: every value is
 * stored and returned as given. Unset numeric fields keep Java's default of 0, which the class
 * cannot tell apart from a real zero count or score.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class RecommendCoach implements Serializable, BaseModel {

    /**
     * Kept separately from coachId below; both are longs and nothing here links them or checks one
     * against the other.
     */
    public long id;
    public String name;

    public String desc; // 简介
    public String avatar;

    public long coachId; // 教练id
    /**
     * Status and type are bare ints; no constants or checks in this class give meaning to
     * particular values.
     */
    public int certificationStatus;
    public int cooperationType;
    public int dianpingCount; // 点评数
    public float score; // 评分
    public String teachType; // 教学类型
    public int teachAge; // 教龄
    public int studentCount; // 学员数
    public int giftCount; // 礼物数
    /**
     * An int rather than a boolean, so any value is stored as is; the class does not restrict it
     * to 0 or 1.
     */
    public int goldCoach; // 金牌教练标记
    public int gender; //性别

    public String getAvatar() {
        return avatar;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public long getCoachId() {
        return coachId;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public String getDesc() {
        return desc;
    }

    public int getDianpingCount() {
        return dianpingCount;
    }

    public int getGender() { return gender; }

    public int getGiftCount() { return giftCount; }

    public int getGoldCoach() { return goldCoach; }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public String getTeachType() {
        return teachType;
    }

    /**
     * Setters return this, e.g. new RecommendCoach().setId(1).setName(n) yields the same object
     * with both fields set.
     */
    public RecommendCoach setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public RecommendCoach setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
        return this;
    }
    public RecommendCoach setCoachId(long coachId) {
        this.coachId = coachId;
        return this;
    }
    public RecommendCoach setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
        return this;
    }
    public RecommendCoach setDesc(String desc) {
        this.desc = desc;
        return this;
    }
    public RecommendCoach setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
        return this;
    }
    public RecommendCoach setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public RecommendCoach setGiftCount(int giftCount) {
        this.giftCount = giftCount;
        return this;
    }
    public RecommendCoach setGoldCoach(int goldCoach) {
        this.goldCoach = goldCoach;
        return this;
    }
    public RecommendCoach setId(long id) {
        this.id = id;
        return this;
    }
    public RecommendCoach setName(String name) {
        this.name = name;
        return this;
    }
    public RecommendCoach setScore(float score) {
        this.score = score;
        return this;
    }
    public RecommendCoach setStudentCount(int studentCount) {
        this.studentCount = studentCount;
        return this;
    }

    public RecommendCoach setTeachAge(int teachAge) {
        this.teachAge = teachAge;
        return this;
    }

    public RecommendCoach setTeachType(String teachType) {
        this.teachType = teachType;
        return this;
    }

}
