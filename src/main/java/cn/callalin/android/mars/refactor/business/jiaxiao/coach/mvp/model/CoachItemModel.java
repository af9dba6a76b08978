/*
 * Holds one coach entry as a mutable bean: name, school, pricing, counts, scores, location and an
 * optional PeiLianInfoBean with sparring details. It has no logic: each getter returns the stored
 * field and each setter stores its argument unchecked, so nulls and negative numbers pass through.
 * Some setters return this so they can be chained, while others return void.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model;

import cn.callalin.android.mars.refactor.business.jiaxiao.model.GoodsModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * It implements BaseModel, so it can be passed wherever the MVP framework expects one.
 */
public class CoachItemModel implements BaseModel {
    /**
     * Null until set. The getter returns this same list reference, so changes made through it
     * change the model. It is separate from the phoneList in PeiLianInfoBean.
     */
    private List<String> phoneList;
    /**
     * Accessed through isLast and setLast; false by default.
     */
    private boolean isLast;
    private String jiaxiaoName;
    private List<String> serviceFeatures;
    /**
     * The int codes here (gender, type, certificationStatus, cooperationType, goldCoach) carry no
     * mapping in this class and are stored as given.
     */
    private int gender;
    private String code;
    private String trainFieldName;
    /**
     * Null until setGoods is called.
     */
    private GoodsModel goods;
    /**
     * cityRankNum and rankDiff are stored apart; rankDiff is not computed from cityRankNum here.
     */
    private int cityRankNum;
    private String name;
    private int age;
    /**
     * studentCount and weeklyStudentCount are set independently; nothing keeps the weekly count
     * within the total.
     */
    private int studentCount;
    private int weeklyStudentCount;
    private long coachId;
    private String avatar;
    private int certificationStatus;
    /**
     * Null until setPeilianInfo is called, so readers must check it before using its fields.
     */
    private PeiLianInfoBean peilianInfo;
    private int teachAge;
    private int dianpingCount;
    /**
     * price, storePrice and downPaymentPrice are independent ints; nothing here keeps one below or
     * equal to another.
     */
    private int price;
    private String keyWord;
    private int storePrice;
    /**
     * Stored as an int; no unit is given in this class.
     */
    private int distance;
    private int rankDiff;
    private int cooperationType;
    private int downPaymentPrice;
    /**
     * taskScore and score are separate floats, each 0.0 until set.
     */
    private float taskScore;
    private float score;
    private int type;
    private int goldCoach;
    /**
     * cityCode and cityName are set separately, with no check that they match.
     */
    private String cityCode;
    private String cityName;
    private boolean fromSearch;
    /**
     * address, like the other strings, is null until set.
     */
    private String address;

    private String desc;

    private boolean showMarketingActivityIcon;
    private boolean isDefaultType;      // 默认的教练类型
    private boolean bookCourseSuccess;

    public boolean isBookCourseSuccess() {
        return bookCourseSuccess;
    }

    public void setBookCourseSuccess(boolean bookCourseSuccess) {
        this.bookCourseSuccess = bookCourseSuccess;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getCityRankNum() {
        return cityRankNum;
    }

    public void setCityRankNum(int cityRankNum) {
        this.cityRankNum = cityRankNum;
    }

    public float getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(float taskScore) {
        this.taskScore = taskScore;
    }

    public boolean isDefaultType() {
        return isDefaultType;
    }

    /**
     * The field is isDefaultType, but the accessors use the bare name defaultType.
     */
    public void setDefaultType(boolean defaultType) {
        isDefaultType = defaultType;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    /**
     * Returns this so calls can chain, as in new
     * CoachItemModel().setJiaxiaoName(a).setTrainFieldName(b); a void setter such as setName ends
     * the chain.
     */
    public CoachItemModel setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
        return this;
    }

    public String getTrainFieldName() {
        return trainFieldName;
    }

    public CoachItemModel setTrainFieldName(String trainFieldName) {
        this.trainFieldName = trainFieldName;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public int getDownPaymentPrice() {
        return downPaymentPrice;
    }

    public void setDownPaymentPrice(int downPaymentPrice) {
        this.downPaymentPrice = downPaymentPrice;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public void setTeachAge(int teachAge) {
        this.teachAge = teachAge;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public int getGender() {
        return gender;
    }

    public CoachItemModel setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public int getDianpingCount() {
        return dianpingCount;
    }

    public void setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStorePrice() {
        return storePrice;
    }

    public void setStorePrice(int storePrice) {
        this.storePrice = storePrice;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getWeeklyStudentCount() {
        return weeklyStudentCount;
    }

    public CoachItemModel setWeeklyStudentCount(int weeklyStudentCount) {
        this.weeklyStudentCount = weeklyStudentCount;
        return this;
    }

    public int getRankDiff() {
        return rankDiff;
    }

    /**
     * rankDiff is a signed int and may be negative; no sign or range is enforced.
     */
    public CoachItemModel setRankDiff(int rankDiff) {
        this.rankDiff = rankDiff;
        return this;
    }

    public boolean isShowMarketingActivityIcon() {
        return showMarketingActivityIcon;
    }

    public CoachItemModel setShowMarketingActivityIcon(boolean showMarketingActivityIcon) {
        this.showMarketingActivityIcon = showMarketingActivityIcon;
        return this;
    }

    public GoodsModel getGoods() {
        return goods;
    }

    public void setGoods(GoodsModel goods) {
        this.goods = goods;
    }

    /**
     * Returns the stored list reference, or null when it was never set.
     */
    public List<String> getServiceFeatures() {
        return serviceFeatures;
    }

    public void setServiceFeatures(List<String> serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
    }

    public float getScore() {
        return score;
    }

    /**
     * Accepts any float, including negative values or NaN.
     */
    public CoachItemModel setScore(float score) {
        this.score = score;
        return this;
    }

    public int getGoldCoach() {
        return goldCoach;
    }

    public CoachItemModel setGoldCoach(int goldCoach) {
        this.goldCoach = goldCoach;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public CoachItemModel setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public CoachItemModel setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public String getCityName() {
        return cityName;
    }

    public CoachItemModel setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public CoachItemModel setStudentCount(int studentCount) {
        this.studentCount = studentCount;
        return this;
    }

    public PeiLianInfoBean getPeilianInfo() {
        return peilianInfo;
    }

    /**
     * Stores the given PeiLianInfoBean reference itself, so later changes to that bean show
     * through this model.
     */
    public CoachItemModel setPeilianInfo(PeiLianInfoBean peilianInfo) {
        this.peilianInfo = peilianInfo;
        return this;
    }

    public boolean isFromSearch() {
        return fromSearch;
    }

    public CoachItemModel setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
        return this;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }
}
