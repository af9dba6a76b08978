/*
 * Mutable data holder for one coach record, with its fields grouped under the section banners into
 * binding, basic profile and school location, ranking and activity, voting, review and
 * certification data. Every instance field is public and also has a getter and a setter. Some
 * setters return this so calls can be chained, while others return void, so a chain stops at the
 * first void setter. No method validates, converts or derives anything: each getter returns its
 * field as stored and each setter overwrites it. Only bindStatus and canAllVoted start at
 * non-default values; every other field starts at zero, false or null.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import cn.callalin.android.mars.coach.business.tools.comment.model.TagStat;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class BindCoachEntity implements BaseModel {
    /**
     * The only named value for bindStatus and also its initial value, so a new instance reports 1
     * until setBindStatus changes it.
     */
    public final static int BIND_STATUS_BINDED = 1;

    //===============与舅家教练的关系绑定信息=========
    public long coachId;
    /**
     * Held as an int rather than text, and its getter and setter keep that int type; it reads 0
     * until set.
     */
    public int groupName;
    public int studentCount;
    public int trainTimes;
    public boolean haveTrainRecord;
    public String studentName;
    public int cooperationType;
    public int bindStatus = BIND_STATUS_BINDED;
    /**
     * Read through isBindItem and written through setBindItem, which returns this.
     */
    public boolean isBindItem;
    /**
     * A boxed Long, unlike the other numbers here, so it stays null until set; unboxing a null
     * result of getInviteExpiryTime into a long throws NullPointerException.
     */
    public Long inviteExpiryTime;
    public String defaultGiftMessage;//默认教练寄语
    /**
     * getGiftMessage returns only this field; nothing in this class falls back to
     * defaultGiftMessage when it is null or empty.
     */
    public String giftMessage;//教练寄语
    public int giftCount;
    public boolean allowBindCoach;
    /**
     * hasOrderClass and allowBindCoach are independent flags; neither is set from the other or
     * from bindStatus.
     */
    public boolean hasOrderClass;

    // 该教练是否有正在开展的市场活动
    public boolean showMarketingActivityIcon;
    /**
     * Set independently of showMarketingActivityIcon; nothing keeps the flag and this list in
     * step, so the flag can be true while the list is null or empty.
     */
    public List<MarketCampaign> marketingActivityList;
    /**
     * id, coachId and jiaxiaoId are three separate longs, each with its own accessors; none is
     * copied from or checked against another.
     */
    public long id;
    //===============教练的基本信息==================
    public long jiaxiaoId;
    public String jiaxiao;
    public String jiaxiaoAddress;
    public String jiaxiaoCode;
    /**
     * Latitude and longitude are doubles that default to 0.0, so by value alone an unset location
     * cannot be told apart from the real point 0,0.
     */
    public double jiaxiaoLatitude;
    public double jiaxiaoLongitude;
    public String avatar;
    public String name;
    public String phone;
    public int trainScore;

    public int cityRankNum;//该教练在全市的排名
    public int jiaxiaoRankNum;//该教练在所在驾校的排名
    public boolean hasActivity;//该教练是否有活动
    public String activityUrl;//某个活动的链接
    public String activityIcon;
    /**
     * Kept as an int, not a boolean; getGoldCoach returns the raw number and no method here
     * decides which values mean yes.
     */
    public int goldCoach;//是不是金牌教练
    public int gender;
    public String cityCode;
    public String cityName;
    public int registerStatus;//是否注册成为学员
    public String callalinId;

    //================投票相关=========================
    public int voteStatus;
    /**
     * voteStatus, voted, voteAble and canAllVoted are four independent values; no method here
     * combines them or keeps them consistent with each other.
     */
    public boolean voted;//此教练是否被某人投过了票
    public boolean voteAble;
    /**
     * The only voting value that starts non-default: it is true on construction and stays true
     * until setCanAllVoted(false) is called.
     */
    public boolean canAllVoted = true;

    //===============评论相关========================
    public boolean dianpingAble;
    /**
     * Stored as the given reference, not a copy, and may be null; getDianpingTagList hands back
     * that same list.
     */
    public List<TagStat> dianpingTagList;
    public int dianpingCount;//评论总数
    public List<JiaXiaoImage> images;
    /**
     * dianpingCount and imageCount are set on their own, so they need not match
     * dianpingTagList.size() or images.size(); for example imageCount may be 12 while images holds
     * 3 entries.
     */
    public int imageCount;

    //==================证件信息=======================
    public int certificationStatus;//证件认证状态
    public int driveAge;//从业年限
    public float score;//好评率
    public String trainDuration;//训练时长
    /**
     * teachAge is a separate value from driveAge; no method here relates the two.
     */
    public int teachAge;

    //===================get和set方法=======================
    public String getTrainDuration() {
        // trainDuration is plain text, so any arithmetic on it needs parsing by the caller.
        return trainDuration;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public int getDriveAge() {
        return driveAge;
    }

    public float getScore() {
        return score;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public void setTrainDuration(String trainDuration) {
        this.trainDuration = trainDuration;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public void setDriveAge(int driveAge) {
        this.driveAge = driveAge;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setTeachAge(int teachAge) {
        this.teachAge = teachAge;
    }

    public int getCityRankNum() {
        return cityRankNum;
    }

    public int getJiaxiaoRankNum() {
        return jiaxiaoRankNum;
    }

    public boolean isHasActivity() {
        return hasActivity;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public boolean isHasOrderClass() {
        return hasOrderClass;
    }

    /**
     * Chainable because it returns this, unlike setActivityUrl just below, which returns void.
     */
    public BindCoachEntity setHasOrderClass(boolean hasOrderClass) {
        this.hasOrderClass = hasOrderClass;
        return this;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGroupName() {
        return groupName;
    }

    public BindCoachEntity setGroupName(int groupName) {
        this.groupName = groupName;
        return this;
    }

    public int getTrainScore() {
        return trainScore;
    }

    public void setTrainScore(int trainScore) {
        this.trainScore = trainScore;
    }

    public boolean isDianpingAble() {
        return dianpingAble;
    }

    public void setDianpingAble(boolean dianpingAble) {
        this.dianpingAble = dianpingAble;
    }

    public List<TagStat> getDianpingTagList() {
        return dianpingTagList;
    }

    public BindCoachEntity setDianpingTagList(List<TagStat> dianpingTagList) {
        this.dianpingTagList = dianpingTagList;
        return this;
    }


    /**
     * Returns this for chaining, while setVoted below returns void, so setVoted must be called as
     * its own statement.
     */
    public BindCoachEntity setVoteStatus(int voteStatus) {
        this.voteStatus = voteStatus;
        return this;
    }

    public int getVoteStatus() {
        return voteStatus;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public boolean isVoted() {
        return voted;
    }

    public BindCoachEntity setVoteAble(boolean voteAble) {
        this.voteAble = voteAble;
        return this;
    }

    public boolean isVoteAble() {
        return voteAble;
    }

    public BindCoachEntity setGoldCoach(int goldCoach) {
        this.goldCoach = goldCoach;
        return this;
    }

    public int getGoldCoach() {
        return goldCoach;
    }

    /**
     * Accepts null, which clears any stored expiry value.
     */
    public void setInviteExpiryTime(Long inviteExpiryTime) {
        this.inviteExpiryTime = inviteExpiryTime;
    }

    public Long getInviteExpiryTime() {
        return inviteExpiryTime;
    }

    public BindCoachEntity setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public int getGender() {
        return gender;
    }

    public int getTrainTimes() {
        return trainTimes;
    }

    public void setTrainTimes(int trainTimes) {
        this.trainTimes = trainTimes;
    }

    public BindCoachEntity setImageCount(int imageCount) {
        this.imageCount = imageCount;
        return this;
    }

    public int getImageCount() {
        return imageCount;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getImages.
     */
    public BindCoachEntity setImages(List<JiaXiaoImage> images) {
        this.images = images;
        return this;
    }

    public List<JiaXiaoImage> getImages() {
        return images;
    }

    public String getCityCode() {
        return cityCode;
    }

    public BindCoachEntity setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public String getCityName() {
        return cityName;
    }

    public BindCoachEntity setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public String getCallalinId() {
        return callalinId;
    }

    /**
     * Overwrites the initial BIND_STATUS_BINDED with any int, without a range check; for example
     * setBindStatus(0) makes getBindStatus return 0.
     */
    public BindCoachEntity setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
        return this;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public BindCoachEntity setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
        return this;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public boolean isAllowBindCoach() {
        return allowBindCoach;
    }

    public void setAllowBindCoach(boolean allowBindCoach) {
        this.allowBindCoach = allowBindCoach;
    }

    public BindCoachEntity setBindItem(boolean bindItem) {
        this.isBindItem = bindItem;
        return this;
    }

    public boolean isBindItem() {
        return isBindItem;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public BindCoachEntity setCityRankNum(int cityRankNum) {
        this.cityRankNum = cityRankNum;
        return this;
    }

    public BindCoachEntity setJiaxiaoRankNum(int jiaxiaoRankNum) {
        this.jiaxiaoRankNum = jiaxiaoRankNum;
        return this;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public BindCoachEntity setStudentCount(int studentCount) {
        this.studentCount = studentCount;
        return this;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public long getCoachId() {
        return coachId;
    }

    public boolean isHaveTrainRecord() {
        return haveTrainRecord;
    }

    public void setHaveTrainRecord(boolean haveTrainRecord) {
        this.haveTrainRecord = haveTrainRecord;
    }

    /**
     * Returns void, so unlike setJiaxiaoId below it cannot be chained.
     */
    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }


    public void setHasActivity(boolean hasActivity) {
        this.hasActivity = hasActivity;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public BindCoachEntity setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
        return this;
    }

    public String getJiaxiao() {
        return jiaxiao;
    }

    public void setJiaxiao(String jiaxiao) {
        this.jiaxiao = jiaxiao;
    }

    public String getJiaxiaoAddress() {
        return jiaxiaoAddress;
    }

    public BindCoachEntity setJiaxiaoAddress(String jiaxiaoAddress) {
        this.jiaxiaoAddress = jiaxiaoAddress;
        return this;
    }

    public String getJiaxiaoCode() {
        return jiaxiaoCode;
    }

    public void setJiaxiaoCode(String jiaxiaoCode) {
        this.jiaxiaoCode = jiaxiaoCode;
    }

    public double getJiaxiaoLatitude() {
        return jiaxiaoLatitude;
    }

    public BindCoachEntity setJiaxiaoLatitude(double jiaxiaoLatitude) {
        this.jiaxiaoLatitude = jiaxiaoLatitude;
        return this;
    }

    public double getJiaxiaoLongitude() {
        return jiaxiaoLongitude;
    }

    public BindCoachEntity setJiaxiaoLongitude(double jiaxiaoLongitude) {
        this.jiaxiaoLongitude = jiaxiaoLongitude;
        return this;
    }

    public String getDefaultGiftMessage() {
        return defaultGiftMessage;
    }

    public BindCoachEntity setDefaultGiftMessage(String defaultGiftMessage) {
        this.defaultGiftMessage = defaultGiftMessage;
        return this;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public BindCoachEntity setGiftCount(int giftCount) {
        this.giftCount = giftCount;
        return this;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    public BindCoachEntity setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
        return this;
    }

    public boolean isCanAllVoted() {
        return canAllVoted;
    }

    /**
     * Passing false is the only way to move this field off its initial true.
     */
    public void setCanAllVoted(boolean canAllVoted) {
        this.canAllVoted = canAllVoted;
    }

    public BindCoachEntity setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
        return this;
    }

    public int getDianpingCount() {
        return dianpingCount;
    }

    public boolean isShowMarketingActivityIcon() {
        return showMarketingActivityIcon;
    }

    public void setShowMarketingActivityIcon(boolean showMarketingActivityIcon) {
        this.showMarketingActivityIcon = showMarketingActivityIcon;
    }

    /**
     * Replaces the list reference without touching showMarketingActivityIcon, which must be set
     * separately.
     */
    public BindCoachEntity setMarketingActivityList(List<MarketCampaign> marketingActivityList) {
        this.marketingActivityList = marketingActivityList;
        return this;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it also changes this entity.
     */
    public List<MarketCampaign> getMarketingActivityList() {
        return marketingActivityList;
    }
}
