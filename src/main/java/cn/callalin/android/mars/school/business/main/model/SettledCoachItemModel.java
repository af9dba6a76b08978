/*
 * Holds one settled coach as shown in the settled-coach list. CoachSettledItemPresenter reads the
 * avatar, name, certification status, student and review counts, score and create time for
 * display, and coachId for the share link. Setters return this so the fields can be filled in one
 * chain. Getters return the fields directly, with no conversion.
 */
package cn.callalin.android.mars.school.business.main.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class SettledCoachItemModel implements BaseModel, Serializable {

    /**
     * Distinct from coachId; the share link is built from coachId, not from this field.
     */
    public long id;

    public String name;

    public int gender;

    public String avatar;

    public int teachAge;

    /**
     * The item presenter hides the verified badge for 0 and shows it for any other value.
     */
    public int certificationStatus;

    public int studentCount;

    public int cooperationType;

    /**
     * Shown through String.valueOf, so 4.5 shows as "4.5" and 5 shows as "5.0".
     */
    public float score;

    /**
     * Displayed as the comment count.
     */
    public int dianpingCount;

    public int giftCount;

    public String desc;

    /**
     * Passed to DateUtils2.formatDate, and the text "入驻" is appended to the result.
     */
    public long createTime;

    /**
     * Appended to CoachSettledItemPresenter.SHARE_URL when the row is tapped.
     */
    public long coachId;

    public String teachType;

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

    public long getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public int getDianpingCount() {
        return dianpingCount;
    }

    public int getGender() {
        return gender;
    }

    public int getGiftCount() {
        return giftCount;
    }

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

    public SettledCoachItemModel setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public SettledCoachItemModel setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
        return this;
    }

    public SettledCoachItemModel setCoachId(long coachId) {
        this.coachId = coachId;
        return this;
    }

    public SettledCoachItemModel setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
        return this;
    }

    public SettledCoachItemModel setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public SettledCoachItemModel setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public SettledCoachItemModel setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
        return this;
    }

    public SettledCoachItemModel setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public SettledCoachItemModel setGiftCount(int giftCount) {
        this.giftCount = giftCount;
        return this;
    }

    public SettledCoachItemModel setId(long id) {
        this.id = id;
        return this;
    }

    public SettledCoachItemModel setName(String name) {
        this.name = name;
        return this;
    }

    public SettledCoachItemModel setScore(float score) {
        this.score = score;
        return this;
    }

    public SettledCoachItemModel setStudentCount(int studentCount) {
        this.studentCount = studentCount;
        return this;
    }

    public SettledCoachItemModel setTeachAge(int teachAge) {
        this.teachAge = teachAge;
        return this;
    }

    public SettledCoachItemModel setTeachType(String teachType) {
        this.teachType = teachType;
        return this;
    }
}
