package cn.callalin.android.mars.refactor.common.model;

import cn.callalin.android.mars.common.manager.vo.UserRole;

import java.io.Serializable;

/**
 * 当前登录的驾校服务用户：角色、所在城市和所属驾校，教练的资料（教龄、金牌教练、标兵）与认证、入驻状态，以 JSON 缓存在本地
 */
public class MarsUser implements Serializable {

    private UserRole role;
    private String cityCode;
    private long jiaxiaoId;
    private String jiaxiaoName;
    private String jiaxiaoCode;
    private boolean chewangCoach;
    private long coachId;
    private String name;
    private String avatar;
    private String phone;
    private String cityName;
    private int certificationStatus;
    private int registerStatus;
    private String introduction;
    private String price;
    private String teachType; // 教学的驾照类型，存储名
    private int teachAge;
    private int gender;
    private String trainFieldName;
    private String trainFieldAddress;
    private String contactName; // 校企（训练场）的联系人
    private int goldCoach;
    private int voiceRankStatus;
    private boolean readOnlyAccount;
    private boolean privileged;
    private boolean accountActive;
    private boolean noCourseLimit;
    private boolean restrictedUser;
    private boolean redPacketDisabled;
    private boolean reserveRestricted;
    private boolean myRankingHidden;
    private boolean takeLicenseTimeHidden;

    public UserRole getRole() {
        return role;
    }

    public void setRole(UserRole role) {
        this.role = role;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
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

    public String getJiaxiaoCode() {
        return jiaxiaoCode;
    }

    public void setJiaxiaoCode(String jiaxiaoCode) {
        this.jiaxiaoCode = jiaxiaoCode;
    }

    public boolean isChewangCoach() {
        return chewangCoach;
    }

    public void setChewangCoach(boolean chewangCoach) {
        this.chewangCoach = chewangCoach;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTeachType() {
        return teachType;
    }

    public void setTeachType(String teachType) {
        this.teachType = teachType;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public void setTeachAge(int teachAge) {
        this.teachAge = teachAge;
    }

    public int getGoldCoach() {
        return goldCoach;
    }

    public void setGoldCoach(int goldCoach) {
        this.goldCoach = goldCoach;
    }

    public int getVoiceRankStatus() {
        return voiceRankStatus;
    }

    public void setVoiceRankStatus(int voiceRankStatus) {
        this.voiceRankStatus = voiceRankStatus;
    }

    public boolean isReadOnlyAccount() {
        return readOnlyAccount;
    }

    public void setReadOnlyAccount(boolean readOnlyAccount) {
        this.readOnlyAccount = readOnlyAccount;
    }

    public boolean isPrivileged() {
        return privileged;
    }

    public void setPrivileged(boolean privileged) {
        this.privileged = privileged;
    }

    public boolean isAccountActive() {
        return accountActive;
    }

    public void setAccountActive(boolean accountActive) {
        this.accountActive = accountActive;
    }

    public boolean isNoCourseLimit() {
        return noCourseLimit;
    }

    public void setNoCourseLimit(boolean noCourseLimit) {
        this.noCourseLimit = noCourseLimit;
    }

    public boolean isRestrictedUser() {
        return restrictedUser;
    }

    public void setRestrictedUser(boolean restrictedUser) {
        this.restrictedUser = restrictedUser;
    }

    public boolean isRedPacketDisabled() {
        return redPacketDisabled;
    }

    public void setRedPacketDisabled(boolean redPacketDisabled) {
        this.redPacketDisabled = redPacketDisabled;
    }

    public boolean isReserveRestricted() {
        return reserveRestricted;
    }

    public void setReserveRestricted(boolean reserveRestricted) {
        this.reserveRestricted = reserveRestricted;
    }

    public boolean isMyRankingHidden() {
        return myRankingHidden;
    }

    public void setMyRankingHidden(boolean myRankingHidden) {
        this.myRankingHidden = myRankingHidden;
    }

    public boolean isTakeLicenseTimeHidden() {
        return takeLicenseTimeHidden;
    }

    public void setTakeLicenseTimeHidden(boolean takeLicenseTimeHidden) {
        this.takeLicenseTimeHidden = takeLicenseTimeHidden;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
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

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
