package cn.callalin.android.mars.coach.business.microschool.coach.mvp.model;

import cn.callalin.android.mars.common.manager.vo.Gender;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The signed-in coach's own profile (admin coach view): basic info, training field and
 * verification state. Two models are equal when all their fields are, so an edit page can tell
 * whether anything changed since it loaded.
 */
public class CoachBasicInfoModel implements Serializable, BaseModel {
    private String name;
    private long jiaxiaoId;
    private String jiaxiaoName;
    private String avatar;
    /** Gender's ordinal; null when not set. */
    private Integer gender;
    private long firstTeachTime;
    private int teachAge;
    private String introduction;
    private long trainFieldId;
    private String trainFieldName;
    private String trainFieldAddress;
    private List<Integer> subjects;
    private double latitude;
    private double longitude;
    private int certificationStatus;
    private String certificationMessage;
    /** How many photos of the training field are uploaded. */
    private int imageCount;

    /** The gender's text, or null when no gender is set. */
    public String getParsedGender() {
        return gender == null ? null : Gender.parseByOrdinal(gender).text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public long getFirstTeachTime() {
        return firstTeachTime;
    }

    public void setFirstTeachTime(long firstTeachTime) {
        this.firstTeachTime = firstTeachTime;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public void setTeachAge(int teachAge) {
        this.teachAge = teachAge;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public long getTrainFieldId() {
        return trainFieldId;
    }

    public void setTrainFieldId(long trainFieldId) {
        this.trainFieldId = trainFieldId;
    }

    public String getTrainFieldName() {
        return trainFieldName;
    }

    public void setTrainFieldName(String trainFieldName) {
        this.trainFieldName = trainFieldName;
    }

    public String getTrainFieldAddress() {
        return trainFieldAddress;
    }

    public void setTrainFieldAddress(String trainFieldAddress) {
        this.trainFieldAddress = trainFieldAddress;
    }

    public List<Integer> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Integer> subjects) {
        this.subjects = subjects;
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

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public String getCertificationMessage() {
        return certificationMessage;
    }

    public void setCertificationMessage(String certificationMessage) {
        this.certificationMessage = certificationMessage;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CoachBasicInfoModel)) {
            return false;
        }
        CoachBasicInfoModel that = (CoachBasicInfoModel) o;
        return jiaxiaoId == that.jiaxiaoId && firstTeachTime == that.firstTeachTime && teachAge == that.teachAge
                && trainFieldId == that.trainFieldId && Double.compare(latitude, that.latitude) == 0
                && Double.compare(longitude, that.longitude) == 0 && certificationStatus == that.certificationStatus
                && imageCount == that.imageCount
                && Objects.equals(name, that.name) && Objects.equals(jiaxiaoName, that.jiaxiaoName)
                && Objects.equals(avatar, that.avatar) && Objects.equals(gender, that.gender)
                && Objects.equals(introduction, that.introduction) && Objects.equals(trainFieldName, that.trainFieldName)
                && Objects.equals(trainFieldAddress, that.trainFieldAddress) && Objects.equals(subjects, that.subjects)
                && Objects.equals(certificationMessage, that.certificationMessage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, jiaxiaoId, jiaxiaoName, avatar, gender, firstTeachTime, teachAge, introduction,
                trainFieldId, trainFieldName, trainFieldAddress, subjects, latitude, longitude, certificationStatus,
                certificationMessage, imageCount);
    }
}
